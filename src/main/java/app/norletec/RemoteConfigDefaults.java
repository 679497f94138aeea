/*
 * Both fields hold the same xml id, so code using either name reads one defaults file.
 */
package app.norletec;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.R;

/**
 * Remote-config defaults xml ids, taken from the generated R so they always match the packaged
 * resource table.
 */
public abstract class RemoteConfigDefaults {
    public static int defaults = R.xml.defaultconfig;
    public static int configDefaults = R.xml.defaultconfig;
}
