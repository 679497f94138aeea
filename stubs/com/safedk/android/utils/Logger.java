// Stand-in for SafeDK (ad-SDK monitoring service, not available here): logs the line.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
