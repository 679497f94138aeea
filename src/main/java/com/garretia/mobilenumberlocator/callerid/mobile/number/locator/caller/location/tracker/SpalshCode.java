/*
 * Splash screen that shows a loading indicator, requests a Pangle interstitial, and moves on to
 * FirstPage once the ad is done. onCreate starts the indicator with a ten-second auto-hide, then
 * loads the ad. A load error, a null ad, a dismissal or a failed show each lead to goToFirstPage,
 * which starts FirstPage, clears pending handler callbacks and finishes. The ad fields and the
 * adShown flag are public statics, so they outlive this activity instance.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.LayoutIds;
import app.norletec.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.utils.Logger;
import com.wang.avi.AVLoadingIndicatorView;

public class SpalshCode extends Activity {
    /**
     * Holds the last loaded Pangle ad; because it is static, it survives after this activity
     * finishes.
     */
    public static PAGInterstitialAd pagInterstitialAd;
    PAGInterstitialRequest adRequest;
    Handler handler;
    AVLoadingIndicatorView loadingIndicator;
    public static InterstitialAd interstitialAdA;
    public static InterstitialAd interstitialAdB;
    public static InterstitialAd interstitialAdC;
    /**
     * Set to true both on leaving for FirstPage and on every pause; nothing in this class sets it
     * back to false.
     */
    public static boolean adShown = false;

    public void goToFirstPage() {
        Intent intent = new Intent(SpalshCode.this, FirstPage.class);
        loggedStartActivity(SpalshCode.this, intent);
        adShown = true;
        if (handler != null) {
            // Drops the pending ten-second hideLoader runnable so it cannot run after finish.
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }


    public void loadInterstitialAd() {
        String adUnitId = "YOUR_PANGLE_AD_SLOT_ID";
        adRequest = new PAGInterstitialRequest();
        // The load outcome arrives later through this listener; onCreate has already shown the
        // loader, and both outcomes hide it.
        PAGInterstitialAd.loadAd(adUnitId, adRequest, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd interstitialAd) {
                pagInterstitialAd = interstitialAd;
                hideLoader();

                if (pagInterstitialAd != null) {
                    // Dismissal and show failure both continue to FirstPage; onAdShowed and
                    // onAdClicked only call the base behaviour.
                    pagInterstitialAd.show(SpalshCode.this);
                    pagInterstitialAd.setAdInteractionCallback(new PAGInterstitialAdInteractionCallback() {
                        @Override
                        public void onAdShowed() {
                            super.onAdShowed();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            super.onAdDismissed();
                            goToFirstPage();
                        }

                        @Override
                        public void onAdShowFailed(PAGErrorModel errorModel) {
                            super.onAdShowFailed(errorModel);
                            goToFirstPage();
                        }
                    });
                } else {
                    goToFirstPage();
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoader();
                goToFirstPage();
            }
        });
    }


    /**
     * Needs handler and loadingIndicator set first, as onCreate does. After 10000 ms the indicator
     * is hidden even if no ad has arrived, but the screen does not navigate.
     */
    public void showLoadingWithTimeout() {
        loadingIndicator.setVisibility(View.VISIBLE);
        showLoader();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoader();
            }
        }, 10000);
    }


   void showLoader()
    {
        loadingIndicator.show();
    }
    void hideLoader()
    {
        loadingIndicator.hide();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.spalshCode);
        handler = new Handler();
        loadingIndicator = findViewById(ViewIds.loadingIndicator);
        showLoadingWithTimeout();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears at most one of the three static ads: the first non-null one in A, B, C order. For
        // example, with A and B both set, only A becomes null.
        if (interstitialAdA != null) {
            interstitialAdA = null;
        } else if (interstitialAdB != null) {
            interstitialAdB = null;
        } else if (interstitialAdC != null) {
            interstitialAdC = null;
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        adShown = true;
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    // logs the call before starting the activity; a null intent is ignored
    public static void loggedStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
