// Stand-in for the AppLovin MAX SDK (ad network, not available here): a native ad's view, plain and
// empty.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context) {
        super(context);
    }
}
