/*
 * Activity that sets the splashAd layout and opens the private "myPrefs" preferences on create,
 * and does nothing more.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.LayoutIds;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashAd extends AppCompatActivity {

    SharedPreferences prefs;
    private final int splashDelay = 4000;
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.splashAd);

        // This is the same preferences file Splash reads for its "newdb" flag.
        prefs = getBaseContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    }
    boolean isReady = false;



}
