/*
 * Robolectric tests of the call block screen. They cover adding and deleting block entries through
 * its dialogs, the field errors that keep the add dialog open, and which ringing numbers end up in
 * the records list. Tests about ringing insert the blocked number straight into CallBlockDatabase,
 * so only the phone-state broadcast path is exercised there.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.app;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CallBlockTest {

    /**
     * Presses the add button, fills in the dialog that appears and presses save. The dialog is
     * returned so callers can check its errors or whether it closed.
     */
    private static Dialog addDialog(CallBlock screen, String name, String number) {
        screen.findViewById(ViewIds.addBlockButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(ViewIds.nameInput)).setText(name);
        ((TextView) dialog.findViewById(ViewIds.numberInput)).setText(number);
        dialog.findViewById(ViewIds.saveButton).performClick();
        return dialog;
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Reads the error set on a dialog field with setError; it is null when there is none.
     */
    private static CharSequence error(Dialog dialog, int field) {
        return ((TextView) dialog.findViewById(field)).getError();
    }

    /**
     * Sends the broadcast the system sends when a call starts ringing, then runs the looper so
     * receivers handle it before the test goes on.
     */
    private static void ring(String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app().sendBroadcast(intent);
        idle();
    }

    @Test
    public void addedNumberIsListedAndDeleteRemovesIt() {
        CallBlock screen = Robolectric.buildActivity(CallBlock.class).setup().get();
        Dialog dialog = addDialog(screen, "Spam Co", "9810012345");
        // A valid entry closes the dialog.
        assertFalse(dialog.isShowing());
        ListView list = screen.findViewById(ViewIds.blockList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Spam Co", rowText(list, 0, ViewIds.blockNameText));
        // The avatar shows the first letter of the name.
        assertEquals("S", rowText(list, 0, ViewIds.avatarText));
        assertEquals(View.GONE, screen.findViewById(ViewIds.blockEmptyText).getVisibility());

        // Builds the row view afresh and presses its delete button, which asks for confirmation
        // first.
        list.getAdapter().getView(0, null, list).findViewById(ViewIds.deleteButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The list is looked up again after the change.
        assertEquals(0, ((ListView) screen.findViewById(ViewIds.blockList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.blockEmptyText).getVisibility());
    }

    @Test
    public void badEntriesPutAnErrorOnTheirFieldAndKeepTheDialog() {
        CallBlock screen = Robolectric.buildActivity(CallBlock.class).setup().get();
        // A name made only of a space counts as empty.
        Dialog noName = addDialog(screen, " ", "9810012345");
        assertEquals("Please enter name", error(noName, ViewIds.nameInput).toString());
        assertTrue(noName.isShowing());
        Dialog noNumber = addDialog(screen, "Spam Co", "");
        assertEquals("Please enter number", error(noNumber, ViewIds.numberInput).toString());
        // Five digits fall short of the ten required.
        Dialog shortNumber = addDialog(screen, "Spam Co", "98100");
        assertEquals("Enter atleast 10 digits", error(shortNumber, ViewIds.numberInput).toString());
        assertTrue(shortNumber.isShowing());
        // None of the three attempts saved an entry.
        assertEquals(0, ((ListView) screen.findViewById(ViewIds.blockList)).getAdapter().getCount());
    }

    @Test
    public void ringingBlockedNumberIsRecordedAndListedInRecords() {
        new CallBlockDatabase(app()).open().insertBlockedContact("Spam Co", "9810012345");
        // The stored number lacks the +91 prefix, yet this ring must still be caught; the US
        // number must not be.
        ring("+919810012345");
        ring("+14155550100");

        ActivityController<CallBlock> controller = Robolectric.buildActivity(CallBlock.class).setup();
        ListView records = controller.get().findViewById(ViewIds.recordsList);
        assertEquals(1, records.getAdapter().getCount());
        assertEquals("Spam Co", rowText(records, 0, ViewIds.firstText));
        // The record keeps the number exactly as it arrived, prefix included.
        assertEquals("+919810012345", rowText(records, 0, ViewIds.secondText));
        assertEquals(View.GONE, controller.get().findViewById(ViewIds.recordsEmpty).getVisibility());

        // A leading 0 instead of +91 must also match.
        ring("09810012345");
        // Pausing and resuming must reload the records so the new call shows.
        controller.pause().resume();
        assertEquals(2, ((ListView) controller.get().findViewById(ViewIds.recordsList)).getAdapter().getCount());
    }

    @Test
    public void unknownNumberIsNotRecorded() {
        new CallBlockDatabase(app()).open().insertBlockedContact("Spam Co", "9810012345");
        // Only a number that is not on the list rings, so the records stay empty and the empty
        // text shows.
        ring("+14155550100");
        CallBlock screen = Robolectric.buildActivity(CallBlock.class).setup().get();
        assertEquals(0, ((ListView) screen.findViewById(ViewIds.recordsList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.recordsEmpty).getVisibility());
    }
}
