/*
 * Holds drawable resource ids in public static fields, so other code can pick an icon by field
 * name. Several names point at the same drawable, so one image can be reached through each naming
 * scheme. The fields are not final, so assigning one at runtime changes only that field and none
 * of its twins.
 */
package app.norletec;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.R;

/**
 * Drawable ids, taken from the generated R so they always match the packaged resource table.
 * operatorIcon0..24 and icon1..25 are the 25 operator and region icons of CallLogs (loc .. southafrica);
 * alternateIcon1..5, defaultIcon1..5 and icon26..30 are one second set of five.
 */
public abstract class DrawableIds {
    public static int appIcon = R.drawable.app_icon;
    public static int defaultContactPhoto = R.drawable.default_contact_photo;
    /**
     * Shares the unknown drawable with operatorIcon11 and icon12.
     */
    public static int noOperatorIcon = R.drawable.unknown;
    public static int toastAnimation = R.drawable.toast_animation;
    /**
     * Equal to operatorIcon0 and icon1, so the default and the first slot of both series draw the
     * same image.
     */
    public static int defaultOperatorIcon = R.drawable.loc;
    /**
     * The operatorIcon series is numbered from 0 and the icon series from 1, over the same
     * drawables in the same order. operatorIconN therefore equals icon(N+1): operatorIcon5 and
     * icon6 are both vodafone, and operatorIcon24 and icon25 are both southafrica.
     */
    public static int operatorIcon0 = R.drawable.loc;
    public static int operatorIcon1 = R.drawable.airtel;
    public static int operatorIcon2 = R.drawable.docomo;
    public static int operatorIcon3 = R.drawable.jio;
    public static int operatorIcon4 = R.drawable.reliance;
    public static int operatorIcon5 = R.drawable.vodafone;
    public static int operatorIcon6 = R.drawable.brazil;
    public static int operatorIcon7 = R.drawable.nz;
    public static int operatorIcon8 = R.drawable.uk;
    public static int operatorIcon9 = R.drawable.aus;
    public static int operatorIcon10 = R.drawable.nepal;
    /**
     * Slot 11 of this series holds the unknown drawable rather than an operator or region icon.
     */
    public static int operatorIcon11 = R.drawable.unknown;
    public static int operatorIcon12 = R.drawable.bangladesh;
    public static int operatorIcon13 = R.drawable.canada;
    public static int operatorIcon14 = R.drawable.china;
    public static int operatorIcon15 = R.drawable.egypt;
    public static int operatorIcon16 = R.drawable.indonesia;
    public static int operatorIcon17 = R.drawable.russia;
    public static int operatorIcon18 = R.drawable.us;
    public static int operatorIcon19 = R.drawable.israil;
    public static int operatorIcon20 = R.drawable.newjersey;
    public static int operatorIcon21 = R.drawable.newyork;
    public static int operatorIcon22 = R.drawable.washingtondc;
    public static int operatorIcon23 = R.drawable.california;
    public static int operatorIcon24 = R.drawable.southafrica;
    /**
     * Index k of the operatorIcon series reaches the same image here as icon(k+1), so icon12 is
     * unknown, matching operatorIcon11.
     */
    public static int icon1 = R.drawable.loc;
    public static int icon2 = R.drawable.airtel;
    public static int icon3 = R.drawable.docomo;
    public static int icon4 = R.drawable.jio;
    public static int icon5 = R.drawable.reliance;
    public static int icon6 = R.drawable.vodafone;
    public static int icon7 = R.drawable.brazil;
    public static int icon8 = R.drawable.nz;
    public static int icon9 = R.drawable.uk;
    public static int icon10 = R.drawable.aus;
    public static int icon11 = R.drawable.nepal;
    public static int icon12 = R.drawable.unknown;
    public static int icon13 = R.drawable.bangladesh;
    public static int icon14 = R.drawable.canada;
    public static int icon15 = R.drawable.china;
    public static int icon16 = R.drawable.egypt;
    public static int icon17 = R.drawable.indonesia;
    public static int icon18 = R.drawable.russia;
    public static int icon19 = R.drawable.us;
    public static int icon20 = R.drawable.israil;
    public static int icon21 = R.drawable.newjersey;
    public static int icon22 = R.drawable.newyork;
    public static int icon23 = R.drawable.washingtondc;
    public static int icon24 = R.drawable.california;
    public static int icon25 = R.drawable.southafrica;
    /**
     * alt_1 to alt_5 each appear under three names, alternateIconK, defaultIconK and icon(25+K),
     * so alternateIcon3, defaultIcon3 and icon28 all hold alt_3.
     */
    public static int alternateIcon1 = R.drawable.alt_1;
    public static int alternateIcon2 = R.drawable.alt_2;
    public static int alternateIcon3 = R.drawable.alt_3;
    public static int alternateIcon4 = R.drawable.alt_4;
    public static int alternateIcon5 = R.drawable.alt_5;
    public static int defaultIcon1 = R.drawable.alt_1;
    public static int defaultIcon2 = R.drawable.alt_2;
    public static int defaultIcon3 = R.drawable.alt_3;
    public static int defaultIcon4 = R.drawable.alt_4;
    public static int defaultIcon5 = R.drawable.alt_5;
    /**
     * The icon series continues past icon25 here, so icon26 through icon30 index the alt set right
     * after the 25 operator and region slots.
     */
    public static int icon26 = R.drawable.alt_1;
    public static int icon27 = R.drawable.alt_2;
    public static int icon28 = R.drawable.alt_3;
    public static int icon29 = R.drawable.alt_4;
    public static int icon30 = R.drawable.alt_5;
}
