/*
 * Shows the location screen for data passed in the starting intent: the isSearch flag, defaulting
 * to false, and the latv, latn and area strings, each null if absent. isActive is static and is
 * cleared when Back is pressed.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class Location extends FragmentActivity {

    String latValue, latName, areaName;
    static boolean isActive;
    boolean searchMode;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after the superclass handles Back, so readers of the static flag see false from
        // then on.
        isActive = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_activity_location);

        searchMode = getIntent().getBooleanExtra("isSearch", false);

        Bundle bundle = getIntent().getExtras();
        latValue = bundle.getString("latv", null);
        latName = bundle.getString("latn", null);
        areaName = bundle.getString("area", null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
