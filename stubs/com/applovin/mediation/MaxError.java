// Stand-in for the AppLovin MAX SDK (ad network, not available here): why an ad did not load.
package com.applovin.mediation;

public class MaxError {

    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
