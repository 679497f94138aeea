/*
 * Maps layout names to resource ids as static int fields that other code reads, for example the
 * three search fragments when they inflate their layouts.
 */
package app.norletec;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.R;

/**
 * Layout ids. layoutId1..3 are hard-coded and must match the packaged resource table; the others
 * are taken from the generated R so they always match it.
 */
public abstract class LayoutIds {
    public static int layoutId1 = 2130903042;
    public static int layoutId2 = 2130903043;
    public static int layoutId3 = 2130903055;
    public static int splash = R.layout.splash;
    public static int activityCountryPick = R.layout.activity_country_pick;
    public static int spalshCode = R.layout.spalsh_code;
    public static int splashAd = R.layout.splash_ad;
    public static int activitySearch = R.layout.activity_search;
    public static int customToast = R.layout.custom_toast;
    public static int toastDisplay = R.layout.toast_display;
    public static int activityPopup = R.layout.activity_popup;
    public static int activitySetting = R.layout.activity_setting;
    public static int contactsScreen = R.layout.contacts_screen;
    public static int contactRow = R.layout.contact_row;
    public static int activityStdCodes = R.layout.activity_std_codes;
    public static int activityIsdCodes = R.layout.activity_isd_codes;
    public static int activity_main = R.layout.activity_main;
    public static int activity_rate_me = R.layout.activity_rate_me;
    public static int blockListFragment = R.layout.block_list_fragment;
    public static int blockAddDialog = R.layout.block_add_dialog;
    public static int blockListItem = R.layout.block_list_item;
    public static int recordsFragment = R.layout.records_fragment;
    public static int recordsItem = R.layout.records_item;
    /**
     * This and the next two are the root layouts inflated by CityFragment, CountryFragment and
     * IsdFragment in onCreateView.
     */
    public static int cityFragment = R.layout.city_fragment;
    public static int countryFragment = R.layout.country_fragment;
    public static int isdFragment = R.layout.isd_fragment;
    /**
     * Row layout that ResultAdapter inflates for each country found by an ISD search; it must
     * contain the isdCodeText and isdCountryText views.
     */
    public static int isdResultItem = R.layout.isd_result_item;
    /**
     * Item layout for the autocomplete suggestions in all three search fragments. It is passed to
     * ArrayAdapter, so its root must be a TextView.
     */
    public static int dropdownItem = R.layout.dropdown_item;
}
