/*
 * Checks the home screen's navigation: each icon and drawer item starts its own activity, the
 * rate-us button reaches the area-codes screen with or without a loaded interstitial, a missing
 * overlay permission diverts to Condition, and the Setting screen keeps its choices. Activities
 * are built with Robolectric, and after each click TestSupport.next reads which activity was
 * started. Overlay permission is set before each HomePage is built because the screen checks it
 * during setup, and the static ad load error is cleared after every test.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.idle;
import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void resetAds() {
        MaxInterstitialAd.setLoadError(null);
    }

    /**
     * Overlay drawing is allowed first; without it HomePage starts Condition at launch, and that
     * start would be read instead of the one a click causes.
     */
    private HomePage home() {
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    @Test
    public void homeIconsAndDrawerItemsOpenTheirScreens() {
        HomePage home = home();
        // With the permission granted, launching starts nothing, so each later next() reflects
        // only the click before it.
        assertNull(next(home));
        int[] views = {R.id.r_search, R.id.r_contacts, R.id.r_preferences, R.id.navCallLogs, R.id.navCallBlock,
                R.id.navStdCodes, R.id.navIsdCodes};
        Class<?>[] screens = {SearchEasy.class, Contacts.class, Setting.class, CallLogs.class, CallBlock.class,
                STDcodes.class, ISDcodes.class};
        // The drawer is opened once before the loop; views[i] must stay paired with screens[i],
        // since each click is checked against the class at the same index.
        home.findViewById(R.id.openNav).performClick();
        for (int i = 0; i < views.length; i++) {
            home.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void rateUsShowsInterstitialThenAreaCodes() {
        HomePage home = home();
        // The interstitial comes first and the area-codes screen is started after it; idle() runs
        // before the started activity is read.
        home.findViewById(R.id.rateUs).performClick();
        idle();
        assertEquals(com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.area_codes.MainActivity.class.getName(), next(home));
    }

    @Test
    public void rateUsWithFailedAdStillOpensAreaCodes() {
        // A failed ad load must not block navigation: the area-codes screen still opens.
        MaxInterstitialAd.setLoadError("no fill");
        HomePage home = home();
        home.findViewById(R.id.rateUs).performClick();
        idle();
        assertEquals(com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.area_codes.MainActivity.class.getName(), next(home));
    }

    @Test
    public void withoutOverlayPermissionConditionOpensAndLeadsToSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        assertEquals(Condition.class.getName(), next(home));

        Condition condition = Robolectric.buildActivity(Condition.class).setup().get();
        // The button leads to the system overlay settings for this app, addressed by a "package:"
        // URI built from the package name.
        condition.findViewById(R.id.allowOverlayButton).performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(condition).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + condition.getPackageName(), intent.getDataString());
    }

    @Test
    public void settingsSurviveRestartOfTheScreen() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        CheckBox in = setting.findViewById(ViewIds.inCheckBox);
        // The incoming check box starts checked; one click clears it, and the spinner then moves
        // to position 2.
        assertTrue(in.isChecked());
        in.performClick();
        ((Spinner) setting.findViewById(ViewIds.positionSpinner)).setSelection(2);
        idle();

        // A new Setting instance must read back the stored values: incoming off, outgoing still on
        // from its default, and position 2.
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(ViewIds.inCheckBox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(ViewIds.outCheckBox)).isChecked());
        assertEquals(2, ((Spinner) again.findViewById(ViewIds.positionSpinner)).getSelectedItemPosition());
    }
}
