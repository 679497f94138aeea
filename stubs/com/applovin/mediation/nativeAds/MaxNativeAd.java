// Stand-in for the AppLovin MAX SDK (ad network, not available here): the content of a native ad.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
