/*
 * Exercises the call popup and the phone-state receiver behind it. The receiver keeps the caller's
 * number in the static CallStateReceiver.incomingNumber and PopupAct reads it when built, so tests
 * set that field directly, start the popup and wait until the lookup fills the country text.
 * Indian prefixes resolve through the prepared number database, other countries through
 * libphonenumber, and names through the fake contacts provider. The block button writes the number
 * to CallBlockDatabase only after a confirming dialog, and the last test sends real broadcasts to
 * check the receiver itself.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.app;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.idle;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Before
    public void phone() {
        TestSupport.grantPermissions();
        TestSupport.prepareNumberDatabase();
        TestPhoneProvider.install();
    }

    /** The popup for the number the receiver kept, once its lookup has shown. */
    private static PopupAct popup(String number) {
        // Set before the activity is built, because the popup reads the number during setup.
        CallStateReceiver.incomingNumber = number;
        PopupAct popup = Robolectric.buildActivity(PopupAct.class).setup().get();
        // The country text stays empty until the lookup has shown, so it serves as the ready
        // signal for every field asserted afterwards.
        waitFor(() -> text(popup, ViewIds.countryText).length() > 0);
        return popup;
    }

    private static String text(PopupAct popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void indianNumberShowsOperatorStateAndIconOfItsPrefix() {
        PopupAct popup = popup("+919810012345");
        // Without a saved contact the name field shows the raw number.
        assertEquals("+919810012345", text(popup, ViewIds.nameText));
        assertEquals("Airtel", text(popup, ViewIds.operatorText));
        assertEquals("Delhi", text(popup, ViewIds.countryText));
        // The operator icon is matched by the drawable resource it was created from, tying the
        // number's prefix to that operator's image.
        assertEquals(R.drawable.airtel,
                shadowOf(((ImageView) popup.findViewById(ViewIds.operatorIcon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void otherCountryNumberShowsLibphonenumberRegionAndContactName() {
        // A contact saved under the same number replaces the number in the name field.
        TestPhoneProvider.addContact("Mr Holmes", "+442079460000");
        PopupAct popup = popup("+442079460000");
        assertEquals("Mr Holmes", text(popup, ViewIds.nameText));
        // Outside India the operator reads "Unknown" while the place comes from libphonenumber's
        // region data.
        assertEquals("Unknown", text(popup, ViewIds.operatorText));
        assertEquals("London", text(popup, ViewIds.countryText));
    }

    @Test
    public void blockStoresTheNumberInTheBlockList() {
        PopupAct popup = popup("+14155550100");
        popup.findViewById(ViewIds.blockButton).performClick();
        // The block button only opens a confirmation; nothing is stored until its positive button
        // is clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        try (Cursor blocked = new CallBlockDatabase(app()).open().getBlockedContacts()) {
            blocked.moveToFirst();
            assertEquals(1, blocked.getCount());
            // Column 2 of the block table holds the number, kept exactly as given, plus sign
            // included.
            assertEquals("+14155550100", blocked.getString(2));
        }
    }

    @Test
    public void receiverKeepsTheNumberOfThePhoneStateBroadcastAndListensOnce() {
        // The listener field is static and outlives a test, so it is cleared to make the first
        // broadcast register a new one.
        CallStateReceiver.phoneListener = null;
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The state is idle, yet the receiver still records the number carried in the broadcast.
        intent.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+919811012345");
        app().sendBroadcast(intent);
        idle();
        assertEquals("+919811012345", CallStateReceiver.incomingNumber);
        TelephonyManager phone = app().getSystemService(TelephonyManager.class);
        PhoneStateListener listener = shadowOf(phone).getListener();
        // A second identical broadcast must reuse the registered listener: the TelephonyManager
        // shadow still holds the same object.
        app().sendBroadcast(intent);
        idle();
        assertNotNull(listener);
        assertSame(listener, shadowOf(phone).getListener());
    }
}
