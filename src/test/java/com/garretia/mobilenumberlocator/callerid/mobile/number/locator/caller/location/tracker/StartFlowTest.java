/*
 * Robolectric tests walk the start flow: the country picker saves the country and opens the
 * splash, the splash moves to FirstPage whether its interstitial closes or fails to load, and
 * FirstPage copies its number database, may start RateMe, routes its icons and shows the
 * permission and exit dialogs. Each test builds a fresh activity with setup(), then checks
 * preferences, dialogs and the next started activity through TestSupport.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.app;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.idle;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.next;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.gps.RateMe;
import com.hbb20.CountryCodePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void grantPermissions() {
        // Granted before any activity is built, so that onCreate, which setup() runs, already
        // finds them held; the refusal test then denies one again.
        TestSupport.grantPermissions();
    }

    @After
    public void resetAds() {
        // The load error lives in a static field, so without this the failure set by
        // splashAdLoadErrorOpensFirstPage would make every later interstitial load in the run fail
        // too.
        PAGInterstitialAd.setLoadError(null);
    }

    @Test
    public void pickingCountrySavesItAndContinueOpensSplashCode() {
        CountryPick pick = Robolectric.buildActivity(CountryPick.class).setup().get();
        ((CountryCodePicker) pick.findViewById(ViewIds.countryPicker)).setCountryForNameCode("PK");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = app().getSharedPreferences("mypref", 0);
        assertEquals("PK", prefs.getString("country", null));
        assertEquals("Pakistan", prefs.getString("countryname", null));
        assertEquals("+92", prefs.getString("countrycode", null));

        pick.findViewById(ViewIds.continueButton).performClick();
        // The default true makes this pass only if the continue click actually wrote false under
        // isFirst.
        assertFalse(app().getSharedPreferences("moreapps", 0).getBoolean("isFirst", true));
        assertEquals(SpalshCode.class.getName(), next(pick));
    }

    @Test
    public void splashAdDismissedOpensFirstPage() {
        SpalshCode splash = Robolectric.buildActivity(SpalshCode.class).setup().get();
        // Drains the posted ad callbacks (load, then show, then dismiss), after which the test
        // expects FirstPage started and the splash finishing.
        idle();
        assertEquals(FirstPage.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdLoadErrorOpensFirstPage() {
        // Set before the activity is built because loadAd reads the error when called, so the load
        // issued during setup() reports onError instead of onAdLoaded.
        PAGInterstitialAd.setLoadError("no fill");
        SpalshCode splash = Robolectric.buildActivity(SpalshCode.class).setup().get();
        idle();
        assertEquals(FirstPage.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dashboardCopiesDatabaseRevealsContentAndRoutesIcons() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        File database = app().getDatabasePath("mobileNumberfinderdatabase");
        // The copy finishes off the main thread, so waitFor polls the file size, idling the looper
        // between checks, until it exceeds 8192 bytes or about five seconds pass.
        waitFor(() -> database.length() > 8192);
        assertTrue(app().getSharedPreferences("myPrefs", 0).getBoolean("newdb", false));
        // next consumes the started intent, so RateMe must be the first activity FirstPage
        // started; the later next calls then see only what each icon click starts.
        assertEquals(RateMe.class.getName(), next(page));

        page.findViewById(R.id.startLayout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.inflatedLayout).getVisibility());
        page.findViewById(R.id.homeIcon).performClick();
        assertEquals(HomePage.class.getName(), next(page));
        page.findViewById(R.id.searchIcon).performClick();
        assertEquals(SearchEasy.class.getName(), next(page));
    }

    @Test
    public void ratedUserIsNotAskedToRateAgain() {
        // commit writes synchronously, so the flag is stored before FirstPage is created.
        app().getSharedPreferences("myPrefs", 0).edit().putBoolean("isRated", true).commit();
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals(null, next(page));
    }

    @Test
    public void refusalOfAPermissionAskedBeforeShowsTheDeniedDialog() {
        shadowOf(app()).denyPermissions("android.permission.READ_CONTACTS");
        // Denied while a rationale is due, READ_CONTACTS looks to the screen like a permission the
        // user has refused before.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_CONTACTS", true);
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        // Answers the request FirstPage just made with a single denial, as if the user refused.
        page.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Sorry, This app"));
    }

    @Test
    public void backShowsExitDialogWhoseNoClosesIt() {
        ActivityController<FirstPage> controller = Robolectric.buildActivity(FirstPage.class).setup();
        // Back shows the dialog rather than finishing; the final assert checks that No leaves the
        // activity open.
        controller.get().onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exitNoButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(controller.get().isFinishing());
    }
}
