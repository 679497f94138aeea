// Stand-in for the Pangle ad SDK (ad network, not available here). loadAd hands an ad to
// onAdLoaded on the main looper; show posts onAdShowed and then onAdDismissed (the ad is closed
// at once), so a callback set right after show still hears both. setLoadError makes the following
// loads report onError instead.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PAGInterstitialAd {

    private static String loadError;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private PAGInterstitialAdInteractionCallback callback;

    /** Makes every later load fail with this message; null lets loads succeed again. */
    public static void setLoadError(String message) {
        loadError = message;
    }

    public static void loadAd(String slotId, PAGInterstitialRequest request, final PAGInterstitialAdLoadListener listener) {
        final String error = loadError;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(-1, error);
                } else {
                    listener.onAdLoaded(new PAGInterstitialAd());
                }
            }
        });
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowed();
                    // Both fire in one task with nothing on screen; Pangle shows a full-screen ad
                    // and reports dismissal only when the user closes it.
                    callback.onAdDismissed();
                }
            }
        });
    }
}
