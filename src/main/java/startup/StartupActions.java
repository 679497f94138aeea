/*
 * run checks one flag and starts RateMe only while that flag is unset.
 */
package startup;

import android.app.Activity;
import android.content.Intent;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.gps.RateMe;

/**
 * The app's start-up routine, run by FirstPage: asks for a rating (RateMe) until the user has
 * rated, which RateMe records as "isRated" in "myPrefs".
 */
public class StartupActions {

    public static void run(Activity activity) {
        // A missing key reads as false, so on a fresh install the rating screen always opens.
        if (!activity.getSharedPreferences("myPrefs", Activity.MODE_PRIVATE).getBoolean("isRated", false)) {
            activity.startActivity(new Intent(activity, RateMe.class));
        }
    }
}
