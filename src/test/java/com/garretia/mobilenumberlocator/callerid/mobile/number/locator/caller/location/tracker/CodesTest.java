/*
 * Drives the code-lookup screens through Robolectric: each test builds an activity, picks one tab
 * fragment out of its fragment manager, types into that tab's input, clicks its search button and
 * reads the result views or the input's error. STDcodes hosts the city tab and ISDcodes hosts both
 * the country and ISD tabs, so the same three helpers serve every test. The number database is
 * prepared before each test because every search reads from it. Each test checks one hit and then
 * one or two refused inputs on the same view, so the later searches also show what a miss does to
 * a result left by a success.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.norletec.CityFragment;
import app.norletec.CountryFragment;
import app.norletec.IsdFragment;
import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CodesTest {

    @Before
    public void database() {
        TestSupport.prepareNumberDatabase();
    }

    /**
     * Returns the root view of the first fragment of the given class; idle() runs before the
     * fragment list is read, and an AssertionError naming the class is thrown when no fragment
     * matches.
     */
    private static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * The text is set before the click so the click handler reads the new value; input and button
     * are ids looked up inside the tab, not the whole activity.
     */
    private static void search(View tab, int input, int button, String text) {
        ((TextView) tab.findViewById(input)).setText(text);
        tab.findViewById(button).performClick();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void stdCodeOfCity() {
        View city = tab(Robolectric.buildActivity(STDcodes.class).setup().get(), CityFragment.class);
        search(city, ViewIds.cityInput, ViewIds.citySearchButton, "Mumbai");
        // A found city makes the result layout visible; the miss below expects the same layout to
        // be GONE again.
        assertEquals(View.VISIBLE, city.findViewById(ViewIds.codeResultLayout).getVisibility());
        assertEquals("022", text(city, ViewIds.cityCodeText));

        search(city, ViewIds.cityInput, ViewIds.citySearchButton, "Atlantis");
        assertEquals(View.GONE, city.findViewById(ViewIds.codeResultLayout).getVisibility());
        // A miss is reported as an error on the input field rather than as a toast, so getError is
        // what is read.
        assertEquals("Invalid City name.", ((TextView) city.findViewById(ViewIds.cityInput)).getError().toString());
    }

    @Test
    public void isdCodeOfCountry() {
        View country = tab(Robolectric.buildActivity(ISDcodes.class).setup().get(), CountryFragment.class);
        // Lower-case input still finds the country, so this lookup does not depend on letter case.
        search(country, ViewIds.countryInput, ViewIds.codeSearchButton, "united kingdom");
        assertEquals("44", text(country, ViewIds.countryCodeText));

        search(country, ViewIds.countryInput, ViewIds.codeSearchButton, "Atlantis");
        assertEquals(View.GONE, country.findViewById(ViewIds.codeResultLayout).getVisibility());
        assertEquals("Invalid Country name.", ((TextView) country.findViewById(ViewIds.countryInput)).getError().toString());
    }

    @Test
    public void countriesOfIsdCode() {
        View isd = tab(Robolectric.buildActivity(ISDcodes.class).setup().get(), IsdFragment.class);
        // A code shared by several countries yields one list row per country, in the order
        // asserted below.
        search(isd, ViewIds.isdInput, ViewIds.codeSearchButton, "1");
        ListView list = isd.findViewById(ViewIds.isdResultList);
        List<String> countries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter's getView with no recycled view, and the
            // country text is read from that row.
            countries.add(text(list.getAdapter().getView(i, null, list), ViewIds.isdCountryText));
        }
        assertEquals(List.of("Canada", "United States"), countries);

        // A lone space counts as empty: it gets the "enter" error, while an unknown code such as
        // 999 gets the "invalid" error.
        search(isd, ViewIds.isdInput, ViewIds.codeSearchButton, " ");
        assertEquals("Enter any ISD code.", ((TextView) isd.findViewById(ViewIds.isdInput)).getError().toString());
        search(isd, ViewIds.isdInput, ViewIds.codeSearchButton, "999");
        assertEquals("Invalid ISD code.", ((TextView) isd.findViewById(ViewIds.isdInput)).getError().toString());
    }
}
