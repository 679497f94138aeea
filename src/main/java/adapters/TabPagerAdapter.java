/*
 * Gives a view pager two pages: position 0 a CountryFragment titled "Country", any other position
 * an IsdFragment titled "ISD Code".
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.norletec.CountryFragment;
import app.norletec.IsdFragment;

/**
 * ISD codes tabs: country name to code, and code to countries.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        // Only the page on screen reaches resumed; the other page stays at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new CountryFragment() : new IsdFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Country" : "ISD Code";
    }
}
