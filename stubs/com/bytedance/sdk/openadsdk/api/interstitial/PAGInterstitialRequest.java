// Stand-in for the Pangle ad SDK (ad network, not available here): an interstitial request.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
