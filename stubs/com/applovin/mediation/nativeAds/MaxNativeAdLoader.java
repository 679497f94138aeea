// Stand-in for the AppLovin MAX SDK (ad network, not available here): loadAd hands the listener a
// plain native ad view on the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {

    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds here, with an empty view; MAX may report onNativeAdLoadFailed.
                listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd(new MaxNativeAd()));
            }
        });
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
