/*
 * Sets up the app process. attachBaseContext installs MultiDex support before other app code runs.
 * onCreate loads AsyncTask on the main thread and runs the base setup, then picks MAX as the
 * AppLovin mediation provider and starts the SDK, which reports back to SdkInitListener.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class Application extends MultiDexApplication {



    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/garretia/mobilenumberlocator/callerid/mobile/number/locator/caller/location/tracker/Application;->onCreate()V");
        // Loading AsyncTask on the main thread matters on older Android versions, where it binds
        // its internal handler to the thread that first loads it.
        DexBridge.appClassOnCreateBefore(this);
        // Loads the AsyncTask class early
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable e) {
        }
        super.onCreate();

        // The mediation provider is set before initializeSdk so the SDK starts with it already
        // chosen.
        AppLovinSdk.getInstance(this.getApplicationContext()).setMediationProvider( AppLovinMediationProvider.MAX );
        AppLovinSdk.initializeSdk( this.getApplicationContext(), new SdkInitListener(this) );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }


}
