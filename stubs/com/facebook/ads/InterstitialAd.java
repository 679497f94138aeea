// Stand-in for Facebook Audience Network (ad network, not available here): an interstitial handle.
package com.facebook.ads;

public class InterstitialAd {

    /**
     * Empty here; Audience Network releases the ad.
     */
    public void destroy() {
    }
}
