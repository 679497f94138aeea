// Stand-in for the Pangle ad SDK (ad network, not available here). loadAd hands, on the main
// looper, an ad whose banner view is a plain empty view; before PAGSdk.init it reports onError.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd {

    private final View bannerView;

    PAGBannerAd(View bannerView) {
        this.bannerView = bannerView;
    }

    public static void loadAd(String slotId, PAGBannerRequest request, final PAGBannerAdLoadListener listener) {
        final Context context = PAGSdk.getContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    listener.onError(-1, "sdk not initialized");
                } else {
                    // After init this never fails, unlike Pangle, which reports onError when no ad
                    // fills.
                    listener.onAdLoaded(new PAGBannerAd(new View(context)));
                }
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}
