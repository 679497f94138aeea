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

    private static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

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
        search(city, ViewIds.l, ViewIds.Q1, "Mumbai");
        assertEquals(View.VISIBLE, city.findViewById(ViewIds.q1).getVisibility());
        assertEquals("022", text(city, ViewIds.N1));

        search(city, ViewIds.l, ViewIds.Q1, "Atlantis");
        assertEquals(View.GONE, city.findViewById(ViewIds.q1).getVisibility());
        assertEquals("Invalid City name.", ((TextView) city.findViewById(ViewIds.l)).getError().toString());
    }

    @Test
    public void isdCodeOfCountry() {
        View country = tab(Robolectric.buildActivity(ISDcodes.class).setup().get(), CountryFragment.class);
        search(country, ViewIds.m, ViewIds.A1, "united kingdom");
        assertEquals("44", text(country, ViewIds.t0));

        search(country, ViewIds.m, ViewIds.A1, "Atlantis");
        assertEquals(View.GONE, country.findViewById(ViewIds.q1).getVisibility());
        assertEquals("Invalid Country name.", ((TextView) country.findViewById(ViewIds.m)).getError().toString());
    }

    @Test
    public void countriesOfIsdCode() {
        View isd = tab(Robolectric.buildActivity(ISDcodes.class).setup().get(), IsdFragment.class);
        search(isd, ViewIds.n, ViewIds.A1, "1");
        ListView list = isd.findViewById(ViewIds.s0);
        List<String> countries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            countries.add(text(list.getAdapter().getView(i, null, list), ViewIds.j2));
        }
        assertEquals(List.of("Canada", "United States"), countries);

        search(isd, ViewIds.n, ViewIds.A1, " ");
        assertEquals("Enter any ISD code.", ((TextView) isd.findViewById(ViewIds.n)).getError().toString());
        search(isd, ViewIds.n, ViewIds.A1, "999");
        assertEquals("Invalid ISD code.", ((TextView) isd.findViewById(ViewIds.n)).getError().toString());
    }
}
