/*
 * Shows a smiley rating screen that leads into FirstPage. The rating widget reports each choice to
 * onRatingSelected, which keeps it in selectedRating. The submit handler branches on that value.
 * Above 4 it saves isRated as true in the private "myPrefs" preferences and opens the app's Play
 * Store page. From 1 to 4 it saves false and thanks the user. Otherwise it asks for a rating. Both
 * the accepted submit paths and the skip button open FirstPage and finish this activity.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.rateapp;

import app.norletec.ViewIds;
import app.norletec.LayoutIds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.FirstPage;

public class MainActivity extends Activity implements SmileRating.OnSmileySelectionListener, SmileRating.OnRatingSelectedListener {

    private SmileRating smileRating;
    private ImageView submitButton;
    private ImageView skipButton;
    SharedPreferences.Editor editor;
    SharedPreferences mPrefs;
    /**
     * Stays 0 until the widget reports a level, and the submit handler treats 0 or below as no
     * rating chosen.
     */
    int selectedRating = 0;

    @Override
    public void onSmileySelection(int smiley, boolean reselected) {
        // Smiley codes from -1 to 4 are only logged; nothing here changes state.
        switch (smiley) {
            case 1:
                Log.i("MainActivity", "Bad");
                break;
            case 3:
                Log.i("MainActivity", "Good");
                break;
            case 4:
                Log.i("MainActivity", "Great");
                break;
            case 2:
                Log.i("MainActivity", "Okay");
                break;
            case 0:
                Log.i("MainActivity", "Terrible");
                break;
            case -1:
                Log.i("MainActivity", "None");
                break;
        }
    }

    @Override
    public void onRatingSelected(int level, boolean reselected) {
        Log.i("MainActivity", "Rated as: " + level + " - " + reselected);
        // Only this stored level drives the submit handler; reselected is logged but not used.
        selectedRating = level;
    }

    /**
     * Left empty without calling super, so the back key does nothing and the user can leave only
     * through submit or skip.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.activity_main);
        // Portrait is locked only on versions below Android O; newer versions keep the manifest's
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        smileRating = findViewById(ViewIds.rate_app);
        submitButton = findViewById(ViewIds.btnStartUsing);
        skipButton = findViewById(ViewIds.skipButton);
        smileRating.setOnSmileySelectionListener(this);
        smileRating.setOnRatingSelectedListener(this);
        mPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A level of 5 takes this branch, while 3 falls to the next one and 0 to the final
                // prompt.
                if (selectedRating > 4) {
                    try {
                        // FirstPage is started before the Play Store intent, so it sits beneath
                        // the store page once the user returns.
                        startActivity(new Intent(getApplicationContext(), FirstPage.class));
                        try {
                            editor = mPrefs.edit();
                            editor.putBoolean("isRated", true);
                            // Any failure while saving is swallowed, so the Play Store page still
                            // opens.
                            editor.commit();
                        } catch (Exception e) {
                            // not saved bt just go to playstore
                        }
                        Uri uri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        Intent playIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(playIntent);
                    } catch (Exception e) {
                        // Any failure, such as having no app to view the store link, ends up here.
                        // If starting FirstPage throws, neither the flag nor the store page is
                        // reached.
                        Toast.makeText(MainActivity.this, "Exception occured", Toast.LENGTH_SHORT).show();
                    }
                    // Runs even after an exception, so this screen closes either way.
                    finish();
                } else if (selectedRating > 0 && selectedRating <= 4) {
                    try {
                        editor = mPrefs.edit();
                        editor.putBoolean("isRated", false);
                        editor.commit();
                    } catch (Exception e) {
                    }
                    Toast.makeText(MainActivity.this, "Thank you for your feeback.We will look into this.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), FirstPage.class));
                    finish();
                } else
                    Toast.makeText(MainActivity.this, "Please select rating", Toast.LENGTH_SHORT).show();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping writes no isRated value at all.
                startActivity(new Intent(getApplicationContext(), FirstPage.class));
                finish();
            }
        });
    }
}
