/*
 * Static helpers for the Robolectric tests: they reach the application, run the main looper, poll
 * for background work, read the next started activity and set up permissions and the number
 * database.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Small helpers shared by the tests. */
final class TestSupport {

    private TestSupport() {
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs the tasks due on the main looper, where ad and background results are posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds with a 10 ms sleep each, about five seconds, idling before every
        // check.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle and check, so a condition met during the last sleep still counts.
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Class name of the next activity the given one started, or null. */
    static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls step through the
        // started activities in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The runtime permissions the screens ask for, as a user grants them. */
    static void grantPermissions() {
        shadowOf(app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CONTACTS",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG",
                "android.permission.CALL_PHONE");
    }

    /** The number database as FirstPage prepares it. */
    static void prepareNumberDatabase() {
        new NumberDatabaseHelper(app()).prepareDatabase();
    }
}
