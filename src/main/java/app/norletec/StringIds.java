/*
 * Static resource ids: four string ids are hard-coded, and toolbarColor comes from the generated R
 * color table.
 */
package app.norletec;

public abstract class StringIds {
    public static int stringId1 = 2131099714;
    public static int stringId2 = 2131099753;
    public static int stringId3 = 2131099754;
    public static int stringId4 = 2131099860;
    public static int toolbarColor = com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.R.color.colorPrimary;
}
