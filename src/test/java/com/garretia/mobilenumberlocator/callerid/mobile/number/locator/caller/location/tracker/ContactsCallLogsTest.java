/*
 * Covers the contacts screen, its contact detail screen and the call-log screen against a fake
 * phone provider that TestPhoneProvider fills with contacts and calls. Both list screens load
 * their rows asynchronously, so tests wait for the ListView adapter before reading rows, then
 * drive item clicks, long clicks and context-menu picks by calling the listeners directly. The
 * prepared number database supplies the operator and region shown per row, and the block list is
 * checked by counting rows through a freshly opened CallBlockDatabase. Permissions are granted up
 * front; one test revokes contacts access to walk through the request flow.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.app;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.idle;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.next;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.HashMap;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ContactsCallLogsTest {

    @Before
    public void phone() {
        TestSupport.grantPermissions();
        TestSupport.prepareNumberDatabase();
        TestPhoneProvider.install();
    }

    /**
     * The interstitial load error is static, so it is cleared after every test; otherwise a "no
     * fill" set in one test would carry into the next.
     */
    @After
    public void resetAds() {
        MaxInterstitialAd.setLoadError(null);
    }

    /**
     * Builds the row at a position through the adapter with no recycled view and returns the text
     * of one child view.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts rows in the block table through a new database handle, so the count reflects what the
     * screen stored, not the screen's own handle.
     */
    private static int blockedRows() {
        CallBlockDatabase db = new CallBlockDatabase(app()).open();
        try (Cursor cursor = db.getBlockedContacts()) {
            return cursor.getCount();
        }
    }

    /**
     * Follows the user's path: the long click selects the row, then a menu item carrying only a
     * title is passed in, so the title text "Add to Block list" is what selects the block action.
     */
    private static void addToBlockList(Activity screen, ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        screen.onContextItemSelected(new RoboMenuItem().setTitle("Add to Block list"));
    }

    /** The action provider of the share item, once the screen has built its options menu. */
    private static Object shareProvider(Activity screen, int item) {
        // onCreateOptionsMenu must return true for the menu to count as built; the item is then
        // found by id and its action provider read.
        Menu menu = new MenuBuilder(screen);
        assertTrue(screen.onCreateOptionsMenu(menu));
        return MenuItemCompat.getActionProvider(menu.findItem(item));
    }

    @Test
    public void contactsAreListedWithOperatorAndTapOpensThatContact() {
        // Numbers are stored with spaces, dashes and a plus sign, so the lookups below work on
        // formatted input.
        TestPhoneProvider.addContact("Asha Rao", "+91 98100-12345");
        TestPhoneProvider.addContact("Sam Lee", "+1 415 555 0100");
        Contacts contacts = Robolectric.buildActivity(Contacts.class).setup().get();
        ListView list = contacts.findViewById(ViewIds.contactList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Asha Rao", rowText(list, 0, ViewIds.contactName));
        // The +91 98100 prefix resolves to its operator and state in the prepared database; the US
        // contact in row 1 resolves to the state California.
        assertEquals("Airtel", rowText(list, 0, ViewIds.contactOperator));
        assertEquals("Delhi", rowText(list, 0, ViewIds.contactState));
        assertEquals("California", rowText(list, 1, ViewIds.contactState));

        // Tapping row 1 starts the contact detail screen; idle() runs before the started activity
        // is read.
        list.getOnItemClickListener().onItemClick(list, null, 1, 1);
        idle();
        assertEquals(ContactsCallActivity.class.getName(), next(contacts));
        // The detail screen is built without the tap's intent yet shows the tapped contact, so the
        // selection reaches it through state outside the intent.
        ContactsCallActivity detail = Robolectric.buildActivity(ContactsCallActivity.class).setup().get();
        assertEquals("Sam Lee", ((TextView) detail.findViewById(R.id.detailName)).getText().toString());
        // The shown number keeps only digits: "+1 415 555 0100" becomes "14155550100", and the
        // call button dials "tel:14155550100" with ACTION_CALL.
        assertEquals("14155550100", ((TextView) detail.findViewById(R.id.detailNumber)).getText().toString());
        detail.findViewById(R.id.detailCall).performClick();
        Intent call = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:14155550100", call.getDataString());

        // With the interstitial failing to load, a tap must still open the detail screen instead
        // of stopping at the ad.
        MaxInterstitialAd.setLoadError("no fill");
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        idle();
        assertEquals(ContactsCallActivity.class.getName(), next(contacts));

        addToBlockList(contacts, list, 0);
        assertEquals(1, blockedRows());
    }

    @Test
    public void contactsScreenAsksForContactsAndListsThemOnceGranted() {
        TestPhoneProvider.addContact("Asha Rao", "+91 98100-12345");
        // Contacts access is revoked after the global grant, so the screen shows its status text
        // and requests READ_CONTACTS instead of loading.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_CONTACTS);
        Contacts contacts = Robolectric.buildActivity(Contacts.class).setup().get();
        View status = contacts.findViewById(ViewIds.statusText);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        String[] asked = shadowOf(contacts).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_CONTACTS));

        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A fresh int array holds only 0, which equals PackageManager.PERMISSION_GRANTED, so this
        // reports every requested permission as granted; the list then loads and the status text
        // is hidden.
        contacts.onRequestPermissionsResult(1, asked, new int[asked.length]);
        ListView list = contacts.findViewById(ViewIds.contactList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Asha Rao", rowText(list, 0, ViewIds.contactName));
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void contactsShareItemHasItsShareProvider() {
        Contacts contacts = Robolectric.buildActivity(Contacts.class).setup().get();
        assertTrue(shareProvider(contacts, ViewIds.menuShare) instanceof ShareActionProvider);
    }

    @Test
    public void callLogIsListedNewestFirstWithOperatorAndTapOpensThatCall() {
        // Call dates 2_000_000, 1_000_000 and 500_000 put the outgoing call first, the incoming
        // call second and the missed call last.
        TestPhoneProvider.addCall("Ravi", "+919810012345", CallLog.Calls.INCOMING_TYPE, 1_000_000L, 65);
        TestPhoneProvider.addCall(null, "+14155550100", CallLog.Calls.OUTGOING_TYPE, 2_000_000L, 3725);
        TestPhoneProvider.addCall(null, null, CallLog.Calls.MISSED_TYPE, 500_000L, 0);
        CallLogs logs = Robolectric.buildActivity(CallLogs.class).setup().get();
        ListView list = logs.findViewById(R.id.callLogListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("+14155550100", rowText(list, 0, R.id.phno));
        // For a non-Indian number the operator field carries the region instead of a carrier.
        assertEquals("San Francisco", rowText(list, 0, R.id.operator));
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown unpadded as "1:2:5".
        assertEquals("1:2:5", rowText(list, 0, R.id.duration));
        // The call type is kept as a drawable id in the static callLogList maps: outgoing maps to
        // ic_action_call, incoming to ic_action_received.
        assertEquals(R.drawable.ic_action_call, ((HashMap) CallLogs.callLogList.get(0)).get("calltype"));
        // A call with a cached name shows that name in the number field instead of the number.
        assertEquals("Ravi", rowText(list, 1, R.id.phno));
        assertEquals("Delhi", rowText(list, 1, R.id.state));
        assertEquals(R.drawable.ic_action_received, ((HashMap) CallLogs.callLogList.get(1)).get("calltype"));
        assertEquals(3, list.getAdapter().getCount());
        // The call with no number still gets a row, with a not-found message in place of its
        // operator.
        assertEquals("Number not found.", rowText(list, 2, R.id.operator));

        list.getOnItemClickListener().onItemClick(list, null, 1, 1);
        assertEquals(CallActivity.class.getName(), next(logs));
        // Like the contact detail, the call detail is built without an intent and still shows the
        // tapped call's name and operator.
        CallActivity detail = Robolectric.buildActivity(CallActivity.class).setup().get();
        assertEquals("Ravi", ((TextView) detail.findViewById(R.id.detailName)).getText().toString());
        assertEquals("Airtel", ((TextView) detail.findViewById(R.id.detailOperator)).getText().toString());

        // Row 1 is the incoming call, so its number is the one that lands in the block list.
        addToBlockList(logs, list, 1);
        assertEquals(1, blockedRows());
        assertTrue(shareProvider(logs, R.id.action_share) instanceof ShareActionProvider);
    }
}
