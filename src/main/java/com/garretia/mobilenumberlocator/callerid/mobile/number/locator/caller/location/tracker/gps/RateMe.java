/*
 * Fullscreen rating screen that turns the star rating into one of three submit outcomes. The
 * rating listener stores the value and shows the low- or high-rating layout. Submit with no rating
 * shows a toast. A rating above 3.5 opens the Play Store page for this package, and any other
 * nonzero rating finishes the screen. Both of these save "isRated" in "myPrefs". Device name,
 * version info, SDK level and app label are kept in static fields. The activity finishes on pause,
 * so leaving it always closes it.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.gps;

import app.norletec.ViewIds;
import app.norletec.LayoutIds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class RateMe extends AppCompatActivity {

    /**
     * These static fields keep the values set in onCreate after the activity ends. versionName ""
     * and versionCode -1 remain if the package lookup fails.
     */
    public static String ratingValue;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public static float currentRating;
    public static String deviceName;
    public static String appLabel;
    public static String versionName = "";
    public static int versionCode = -1;
    public static int sdkVersion;
    public static String manufacturer;
    public static String model;


    RatingBar ratingBar;
    ImageView closeButton;
    ImageView submitButton;
    LinearLayout lowRatingLayout, highRatingLayout;
    TextView titleText;

    /**
     * Uppercases the first letter at the start and after each whitespace; other letters keep their
     * case. Non-letters do not use up the flag, so "1plus x" becomes "1Plus X". Null or empty
     * input is returned unchanged.
     */
    private static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) return str;

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * @return De-facto platform/product/device name
     */
    public static String getDeviceName() {
        // Also stores manufacturer and model in the static fields. A model that already starts
        // with the manufacturer (case-sensitive) is not prefixed again, so "Google"/"Google Pixel"
        // gives "Google Pixel", while "samsung"/"SM-G991B" gives "Samsung SM-G991B".
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Loads the app's version name and version code.
     */
    private void loadVersionInfo() {
        // If the lookup throws, the previous static values stay in place.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // currentRating is static, so it is cleared here; otherwise the next opening would start
        // with the old rating.
        currentRating = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.activity_rate_me);
        // Portrait is requested only before Android O; on O and later this code sets no
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        ratingBar = findViewById(ViewIds.rating_bar);
        closeButton = findViewById(ViewIds.close_button);
        submitButton = findViewById(ViewIds.submit_button);
        lowRatingLayout = findViewById(ViewIds.low_rating_layout);
        highRatingLayout = findViewById(ViewIds.high_rating_layout);
        titleText = findViewById(ViewIds.rating_title_text);

        sdkVersion = Build.VERSION.SDK_INT;
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        deviceName = getDeviceName();
        loadVersionInfo();

        closeButton.setOnClickListener(view -> {
            // Clears the static rating before closing, for the same reason as onBackPressed.
            currentRating = 0;
            finish();
        });

        PackageManager applicationManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = applicationManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // Falls back to "(unknown)" when the package lookup fails.
        final String applicationName = (String) (applicationInfo != null ? applicationManager.getApplicationLabel(applicationInfo) : "(unknown)");
        appLabel = applicationName;
        // A rating of 0 only shows a toast. A rating of 4.0 takes the store branch, while exactly
        // 3.5 falls to the last branch and just finishes. Every nonzero rating commits
        // isRated=true.
        submitButton.setOnClickListener(view -> {
            if (currentRating == 0) {
                Toast.makeText(getApplicationContext(), "Please give us your valuble feedback", Toast.LENGTH_LONG).show();
            } else if (currentRating > 3.5) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    prefsEditor.putBoolean("isRated", true);
                    prefsEditor.commit();
                } catch (android.content.ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    prefsEditor.putBoolean("isRated", true);
                    prefsEditor.commit();
                }

            } else {
                prefsEditor.putBoolean("isRated", true);
                prefsEditor.commit();
                finish();
            }
        });


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The first change hides titleText. Later changes hide the opposite layout
                // instead, so after rating 2 then 4, only the high layout is visible.
                currentRating = rating;
                ratingValue = String.valueOf(RateMe.this.ratingBar.getRating());
                if (rating <= 3.5) {
                    if (titleText.getVisibility() == View.VISIBLE) {
                        titleText.setVisibility(View.GONE);
                    } else {
                        if (highRatingLayout.getVisibility() == View.VISIBLE) {
                            highRatingLayout.setVisibility(View.GONE);
                        }
                    }
                    lowRatingLayout.setVisibility(View.VISIBLE);
                } else {
                    if (titleText.getVisibility() == View.VISIBLE) {
                        titleText.setVisibility(View.GONE);
                    } else {
                        if (lowRatingLayout.getVisibility() == View.VISIBLE) {
                            lowRatingLayout.setVisibility(View.GONE);
                        }
                    }
                    highRatingLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the screen, including the one caused by opening the store page.
        finish();
    }
}
