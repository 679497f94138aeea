/*
 * Only stores the given activity in a final field; no other state or behaviour is defined.
 */
package common;

import android.app.Activity;

/**
 * Holds the activity whose ads it manages; the area codes screen creates one and loads its own
 * banners.
 */
public class AdManager {

    private final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }
}
