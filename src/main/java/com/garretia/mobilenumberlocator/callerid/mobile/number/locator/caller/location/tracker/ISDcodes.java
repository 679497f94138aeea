/*
 * Hosts a tab strip bound to a view pager whose pages come from TabPagerAdapter, built on the
 * support fragment manager. Any exception during setup is swallowed, so the screen keeps only what
 * the layout itself shows.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.LayoutIds;
import app.norletec.ViewIds;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ISDcodes extends FragmentActivity {

	ViewPager viewPager;
	TabLayout tabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activityIsdCodes);
		try {
			viewPager = findViewById(ViewIds.viewPager);
			tabLayout = findViewById(ViewIds.tabLayout);
			FragmentManager manager = getSupportFragmentManager();
			// The adapter must be set before setupWithViewPager, which builds the tabs from its
			// pages.
			adapters.TabPagerAdapter adapter = new adapters.TabPagerAdapter(manager);
			viewPager.setAdapter(adapter);
			tabLayout.setupWithViewPager(viewPager);
		} catch (Exception e) {
			// setup failures are ignored
		}
	}
}
