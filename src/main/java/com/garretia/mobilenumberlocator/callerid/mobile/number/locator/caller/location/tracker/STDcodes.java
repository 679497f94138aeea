/*
 * Shows a tabbed screen: a ViewPager whose pages come from TabsPagerAdapter, linked to a TabLayout
 * so each tab selects a page. Any failure while wiring the views is swallowed, which leaves the
 * bare layout.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import tabs.TabsPagerAdapter;

import app.norletec.LayoutIds;
import app.norletec.ViewIds;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class STDcodes extends FragmentActivity {
	TabLayout tabLayout ;
	ViewPager viewPager ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activityStdCodes);
		try {
			viewPager = findViewById(ViewIds.viewPager);
			tabLayout = findViewById(ViewIds.tabLayout);
			FragmentManager fm = getSupportFragmentManager();
			TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(fm);
			// The adapter is set first, because setupWithViewPager builds the tabs from the
			// adapter's pages.
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setupWithViewPager(viewPager);
		} catch (Exception e) {
		}

		
	}

}
