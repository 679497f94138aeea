// Stand-in for the AppLovin SDK (ad network, not available here): creates an interstitial dialog
// that shows nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    /**
     * Both arguments go unused here, whereas AppLovin builds the dialog from them.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
