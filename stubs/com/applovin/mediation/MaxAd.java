// Stand-in for the AppLovin MAX SDK (ad network, not available here): a loaded ad.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public class MaxAd {

    private final MaxNativeAd nativeAd;

    public MaxAd(MaxNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
