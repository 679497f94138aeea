// Stand-in for Google AdMob (ad network, not available here): the native ad loader builder the
// screens create.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {

    public static class Builder {
        private final String adUnitId;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }
    }
}
