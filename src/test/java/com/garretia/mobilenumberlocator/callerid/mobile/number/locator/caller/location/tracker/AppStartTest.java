/*
 * Robolectric tests of the launch screen. The first launch waits for the start button, a later
 * launch goes straight to CountryPick, and the terms text opens a dialog.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Starts Splash with the package's launcher intent; setup takes it through create, start and
     * resume before it is returned.
     */
    private Splash launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Splash.class, launcher).setup().get();
    }

    @Test
    public void firstLaunchWaitsForStartWhichOpensCountryPick() {
        // Checks that the app runs under this package's Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        Splash splash = launch();
        // With no saved flag, nothing is started until the button is pressed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(ViewIds.startButton).performClick();
        assertEquals(CountryPick.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensCountryPickAtOnce() {
        // Setting isFirst to false in "moreapps" marks this as a repeat launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapps", 0).edit().putBoolean("isFirst", false).commit();
        Splash splash = launch();
        assertEquals(CountryPick.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsAndPrivacyOpenWebDialog() {
        Splash splash = launch();
        splash.findViewById(ViewIds.termsText).performClick();
        // Runs posted main-thread work so the dialog has been shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
