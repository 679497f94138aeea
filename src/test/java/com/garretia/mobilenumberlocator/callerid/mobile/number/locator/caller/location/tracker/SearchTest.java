/*
 * Drives SearchEasy: each test optionally picks a country in the CountryCodePicker, types a
 * number, clicks search and waits for the result text that the lookup fills. Indian numbers
 * resolve through the prepared number database to operator and state, other countries through
 * libphonenumber to carrier and country, and a matching contact replaces the displayed name. The
 * screen also stores the picked country in "mypref", counts searches in "myPrefs" and may offer a
 * rating dialog whose accept button opens the store page.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.app;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.idle;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void phone() {
        TestSupport.grantPermissions();
        TestSupport.prepareNumberDatabase();
        TestPhoneProvider.install();
    }

    /**
     * A null country leaves the picker at its default, which the Indian test shows is India: its
     * name field reads "+91 9810012345".
     */
    private static SearchEasy search(String country, String number) {
        SearchEasy screen = Robolectric.buildActivity(SearchEasy.class).setup().get();
        if (country != null) {
            ((CountryCodePicker) screen.findViewById(ViewIds.countryPicker)).setCountryForNameCode(country);
        }
        ((TextView) screen.findViewById(ViewIds.phoneInput)).setText(number);
        screen.findViewById(ViewIds.searchButton).performClick();
        return screen;
    }

    private static String text(SearchEasy screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void indianNumberShowsOperatorAndStateOfItsPrefix() {
        SearchEasy screen = search(null, "9810012345");
        // The carrier text stays empty until the lookup ends, so waiting on it makes the other
        // fields ready to read.
        waitFor(() -> text(screen, ViewIds.carrierText).length() > 0);
        assertEquals("Airtel", text(screen, ViewIds.carrierText));
        assertEquals("Delhi", text(screen, ViewIds.numberTypeText));
        // For Indian numbers numberTypeText holds the state and locationText the country.
        assertEquals("India", text(screen, ViewIds.locationText));
        assertEquals("+91 9810012345", text(screen, ViewIds.nameText));
    }

    @Test
    public void otherCountryNumberShowsCarrierAndRegionFromLibphonenumber() {
        // A German mobile number typed in national form, without its country code.
        SearchEasy screen = search("DE", "15112345678");
        waitFor(() -> text(screen, ViewIds.carrierText).length() > 0);
        assertEquals("T-Mobile", text(screen, ViewIds.carrierText));
        assertEquals("Germany", text(screen, ViewIds.locationText));
        // The picked country's name code is saved to the "mypref" preferences under "country".
        assertEquals("DE", app().getSharedPreferences("mypref", 0).getString("country", null));

        // The same number typed with a leading +49 gives the same carrier, so both input forms
        // resolve alike.
        SearchEasy plus = search("DE", "+4915112345678");
        waitFor(() -> text(plus, ViewIds.carrierText).length() > 0);
        assertEquals("T-Mobile", text(plus, ViewIds.carrierText));
    }

    @Test
    public void savedContactShowsItsNameAndAsksForRating() {
        TestPhoneProvider.addContact("Asha Rao", "9810012345");
        SearchEasy screen = search(null, "9810012345");
        idle();
        assertEquals("Asha Rao", text(screen, ViewIds.nameText));
        // Each search adds one to HowMany in "myPrefs"; after this single search it is 1 and a
        // rating dialog is shown.
        assertEquals(1, app().getSharedPreferences("myPrefs", 0).getInt("HowMany", 0));

        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the dialog opens the store page and sets is_Rated1.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(), store.getDataString());
        assertTrue(app().getSharedPreferences("myPrefs", 0).getBoolean("is_Rated1", false));
    }

    @Test
    public void emptyOrShortInputIsRefused() {
        // Empty input and a two-digit input are refused with different toasts: one asks for a
        // number, the other for a complete number.
        search(null, "");
        assertEquals("Please enter mobile number.", ShadowToast.getTextOfLatestToast());
        search(null, "98");
        assertEquals("Please enter complete mobile number.", ShadowToast.getTextOfLatestToast());
    }
}
