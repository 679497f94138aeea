/*
 * contactsMenu holds the id of menu_main, the only menu resource named here.
 */
package norletec;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.R;

/**
 * Menu ids, taken from the generated R so they always match the packaged resource table.
 */
public abstract class MenuIds {
    public static int contactsMenu = R.menu.menu_main;
}
