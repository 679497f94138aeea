/*
 * Receives the AppLovin SDK's initialization callback and keeps the Application that started it;
 * the callback body is empty.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

class SdkInitListener implements AppLovinSdk.SdkInitializationListener
{
    final Application application;

    SdkInitListener(Application application)
    {
        this.application = application;
    }
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
    {
        // Nothing to do once the SDK is initialized
    }

}
