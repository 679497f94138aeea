// Stand-in for the AppLovin SDK (ad network, not available here): an interstitial dialog handle.
package com.applovin.adview;

/**
 * Empty here; AppLovin's dialog shows ads.
 */
public class AppLovinInterstitialAdDialog {
}
