/*
 * Builds a detail screen from one HashMap row chosen by selectedRow and labelled through nameKey.
 * Both are hooks that a subclass overrides to show a different list, as CallActivity does. The row
 * must hold "no", "operator" and "state", and the Call button dials "no".
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;

/**
 * Shows the contact the user tapped in Contacts (name, number, operator, state) with a button that
 * calls it.
 */
public class ContactsCallActivity extends AppCompatActivity {

    /** The row the user tapped. */
    HashMap selectedRow() {
        // Contacts.selectedIndex must index a row already in Contacts.contactList when the screen
        // starts.
        return (HashMap) Contacts.contactList.get(Contacts.selectedIndex);
    }

    /** The key under which the row keeps the name. */
    String nameKey() {
        return "name";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_detail);
        // Final so the click listener can read it; String.valueOf below turns a missing key into
        // the text "null".
        final HashMap row = selectedRow();
        ((TextView) findViewById(R.id.detailName)).setText(String.valueOf(row.get(nameKey())));
        ((TextView) findViewById(R.id.detailNumber)).setText(String.valueOf(row.get("no")));
        ((TextView) findViewById(R.id.detailOperator)).setText(String.valueOf(row.get("operator")));
        ((TextView) findViewById(R.id.detailState)).setText(String.valueOf(row.get("state")));
        findViewById(R.id.detailCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_CALL places the call at once without opening the dialer first, and so
                    // it throws a SecurityException when CALL_PHONE is not granted.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + row.get("no")));
                    startActivity(intent);
                } catch (Exception e) {
                    // The call needs CALL_PHONE, which is asked for here; Call then works once granted.
                    ActivityCompat.requestPermissions(ContactsCallActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                }
            }
        });
    }
}
