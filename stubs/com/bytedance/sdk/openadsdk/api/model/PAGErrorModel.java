// Stand-in for the Pangle ad SDK (ad network, not available here): why an ad failed to show.
package com.bytedance.sdk.openadsdk.api.model;

public class PAGErrorModel {

    private final int errorCode;
    private final String errorMessage;

    public PAGErrorModel(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
