/*
 * Reuses the detail screen for a call log row, read from CallLogs.callLogList at
 * CallLogs.selectedPosition, and shows its name from the key "phno".
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import java.util.HashMap;

/**
 * Shows the call log row the user tapped in CallLogs, as ContactsCallActivity shows a contact.
 */
public class CallActivity extends ContactsCallActivity {

    @Override
    HashMap selectedRow() {
        return (HashMap) CallLogs.callLogList.get(CallLogs.selectedPosition);
    }

    @Override
    String nameKey() {
        return "phno";
    }
}
