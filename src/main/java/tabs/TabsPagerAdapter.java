/*
 * A one-page pager adapter: every position builds a new CityFragment titled "STD Code".
 */
package tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.norletec.CityFragment;

/**
 * STD codes tab: city name to code.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return new CityFragment();
    }

    @Override
    public int getCount() {
        // A count of 1 means the pager asks only for position 0.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "STD Code";
    }
}
