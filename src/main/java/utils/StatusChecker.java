/*
 * isActive returns true whenever an active network exists, without asking whether it is connected.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Tells whether the device has an active network, connected or still connecting.
 */
public class StatusChecker {

    public static boolean isActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives false.
        return cm != null && cm.getActiveNetworkInfo() != null;
    }
}
