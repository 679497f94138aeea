/*
 * Robolectric tests of the area codes screen. Its list must follow the country saved under
 * "country" in "mypref", a pick made in the country picker, and a locale chosen in the spinner.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.app;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.area_codes.MainActivity;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AreaCodesTest {

    /**
     * Reads every row by calling getView with no recycled view, and joins the name and code text
     * with a space, for example "London 20".
     */
    private static List<String> areas(MainActivity screen) {
        ListView list = screen.findViewById(ViewIds.result);
        List<String> areas = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.areaName);
            TextView code = list.getAdapter().getView(i, null, list).findViewById(R.id.areaCode);
            areas.add(name.getText() + " " + code.getText());
        }
        return areas;
    }

    @Test
    public void openingListsTheSavedCountrysAreas() {
        // Saved before the activity is built, so its first load uses GB.
        app().getSharedPreferences("mypref", 0).edit().putString("country", "GB").commit();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-thread work before the list is read.
        idle();
        assertEquals(List.of("London 20", "Manchester 161", "Birmingham 121"), areas(screen));
    }

    @Test
    public void pickingAnotherCountryListsItsAreas() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CountryCodePicker) screen.findViewById(ViewIds.country_code_picker)).setCountryForNameCode("US");
        assertEquals(List.of("New York 212", "Los Angeles 213", "Chicago 312"), areas(screen));
        // The pick is also written back under "country".
        assertEquals("US", app().getSharedPreferences("mypref", 0).getString("country", null));
    }

    @Test
    public void choosingALocaleListsThatLocalesAreas() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner locales = screen.findViewById(ViewIds.spinner_country_code);
        assertEquals(List.of("IN", "US", "GB"), List.of(locales.getItemAtPosition(0), locales.getItemAtPosition(1), locales.getItemAtPosition(2)));
        // Position 2 is GB, so selecting it must give the same three areas as the saved-GB test.
        locales.setSelection(2);
        // Spinner selection callbacks arrive through the looper, so the looper is run before the
        // list is read.
        idle();
        assertEquals(List.of("London 20", "Manchester 161", "Birmingham 121"), areas(screen));
    }
}
