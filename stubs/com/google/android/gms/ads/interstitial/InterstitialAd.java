// Stand-in for Google AdMob (ad network, not available here): an interstitial ad handle.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
