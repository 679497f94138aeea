// Stand-in for the AppLovin MAX SDK (ad network, not available here). loadAd reports onAdLoaded on
// the main looper and the ad is then ready; showAd reports onAdDisplayed and then onAdHidden, the
// ad being closed at once. setLoadError makes the following loads report onAdLoadFailed instead.
// A destroyed ad reports nothing more.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    private static String loadError;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    /** Makes every later load fail with this message; null lets loads succeed again. */
    public static void setLoadError(String message) {
        loadError = message;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String error = loadError;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(error));
                } else {
                    ad = new MaxAd(null);
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        // onAdDisplayed runs before showAd returns in this stub; MAX reports it later, once the ad
        // is on screen.
        listener.onAdDisplayed(shown);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdHidden(shown);
            }
        });
    }
}
