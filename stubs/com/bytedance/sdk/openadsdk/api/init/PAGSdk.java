// Stand-in for the Pangle ad SDK (ad network, not available here): init keeps the application
// context, which banners are drawn in, and reports success.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static Context appContext;

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        // Never calls fail here; Pangle reports fail when init goes wrong.
        appContext = context.getApplicationContext();
        callback.success();
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return appContext;
    }
}
