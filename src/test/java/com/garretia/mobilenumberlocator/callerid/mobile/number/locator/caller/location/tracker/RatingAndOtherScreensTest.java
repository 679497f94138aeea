/*
 * Covers the two rating screens and a few small screens. RateMe and the smiley MainActivity both
 * record an "isRated" flag in the "myPrefs" shared preferences, and a high rating starts the store
 * page for the app's package; lower or missing ratings are checked through toasts, finishing state
 * and which layout is visible. RateMe.currentRating is static, so it is reset before every test.
 * The last tests confirm that Location keeps its intent extras, that SplashAd stays open after
 * setup and that Toast_diaplay_Activity closes on a timer or on touch.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RatingBar;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.gps.RateMe;
import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.rateapp.MainActivity;
import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.rateapp.SmileRating;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.norletec.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class RatingAndOtherScreensTest {

    /**
     * The package name is appended to this prefix to form the data of the expected store intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void noRatingYet() {
        // currentRating is static and outlives an activity, so a rating left by one test would
        // otherwise reach the next.
        RateMe.currentRating = 0;
    }

    private static boolean isRated() {
        return app().getSharedPreferences("myPrefs", 0).getBoolean("isRated", false);
    }

    /**
     * A star count of 0 leaves the bar untouched so submit sees no rating; any positive count is
     * set on the bar before submit is clicked.
     */
    private static RateMe rateMe(float stars) {
        RateMe screen = Robolectric.buildActivity(RateMe.class).setup().get();
        if (stars > 0) {
            ((RatingBar) screen.findViewById(ViewIds.rating_bar)).setRating(stars);
        }
        screen.findViewById(ViewIds.submit_button).performClick();
        return screen;
    }

    @Test
    public void rateMeWithoutStarsAsksForFeedback() {
        rateMe(0);
        // With no stars submit only shows a toast and records nothing.
        assertEquals("Please give us your valuble feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(isRated());
    }

    @Test
    public void rateMeHighRatingOpensStore() {
        // Five stars opens the store page, sets isRated and shows the high-rating layout.
        RateMe screen = rateMe(5);
        assertEquals(STORE + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(isRated());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(ViewIds.high_rating_layout).getVisibility());
    }

    @Test
    public void rateMeLowRatingIsSavedAndCloses() {
        // Two stars also sets isRated, but shows the low-rating layout and finishes the screen
        // instead of opening the store.
        RateMe screen = rateMe(2);
        assertTrue(isRated());
        assertTrue(screen.isFinishing());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(ViewIds.low_rating_layout).getVisibility());
    }

    /**
     * face is a child index inside SmileRating; -1 clicks no face, so the start button runs with
     * nothing selected.
     */
    private static MainActivity smileys(int face) {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (face >= 0) {
            ((SmileRating) screen.findViewById(ViewIds.rate_app)).getChildAt(face).performClick();
        }
        screen.findViewById(ViewIds.btnStartUsing).performClick();
        return screen;
    }

    @Test
    public void greatFaceOpensFirstPageAndStore() {
        // Index 4 opens the store page first and FirstPage after it, sets isRated and finishes.
        MainActivity screen = smileys(4);
        assertEquals(STORE + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(FirstPage.class.getName(), TestSupport.next(screen));
        assertTrue(isRated());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lowerFaceThanksAndOpensFirstPage() {
        // Index 1 thanks the user and moves on to FirstPage without setting isRated.
        MainActivity screen = smileys(1);
        assertEquals("Thank you for your feeback.We will look into this.", ShadowToast.getTextOfLatestToast());
        assertEquals(FirstPage.class.getName(), TestSupport.next(screen));
        assertFalse(isRated());
    }

    @Test
    public void noFaceAsksForRatingAndSkipOpensFirstPage() {
        // With no face the screen stays open and asks for a rating; the skip button then goes to
        // FirstPage.
        MainActivity screen = smileys(-1);
        assertEquals("Please select rating", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.findViewById(ViewIds.skipButton).performClick();
        assertEquals(FirstPage.class.getName(), TestSupport.next(screen));
    }

    @Test
    public void locationOpensWithItsExtras() {
        // The extras are strings; latv and area are read back below as latValue and areaName.
        Intent intent = new Intent(app(), Location.class).putExtra("latv", "28.61").putExtra("latn", "77.20").putExtra("area", "Delhi");
        Location screen = Robolectric.buildActivity(Location.class, intent).setup().get();
        assertEquals("28.61", screen.latValue);
        assertEquals("Delhi", screen.areaName);
        assertFalse(Robolectric.buildActivity(SplashAd.class).setup().get().isFinishing());
    }

    @Test
    public void toastScreenClosesAfterThreeSecondsOrOnTouch() {
        Toast_diaplay_Activity screen = Robolectric.buildActivity(Toast_diaplay_Activity.class).setup().get();
        assertTrue(screen.animation.isRunning());
        // Advancing the main looper by three seconds runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());

        Toast_diaplay_Activity touched = Robolectric.buildActivity(Toast_diaplay_Activity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the container closes the screen at once, without waiting for the
        // timer.
        touched.container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(touched.isFinishing());
    }
}
