// Stand-in for SafeDK (ad-SDK monitoring service, not available here): the hook the Application
// calls first; it has nothing to monitor.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {

    public static void appClassOnCreateBefore(Context application) {
    }
}
