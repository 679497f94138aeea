// Stand-in for the AppLovin MAX SDK (ad network, not available here): the configuration handed to
// the initialisation listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
