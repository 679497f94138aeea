/*
 * Looks up a phone number typed by the user and shows the matching contact's name and photo, plus
 * the operator and location, taken either from a local prefix database or from libphonenumber's
 * offline carrier and geocoder data. The search button checks the input length and stores a three-
 * or four-digit prefix in static fields. It then starts NumberLookupTask, whose background step
 * queries NumberDatabase and whose UI step fills the result views, while searchNumber fills the
 * contact views on the main thread. The picked country is kept in the mypref preferences file, and
 * the rate-prompt state in myPrefs. Call, SMS and add-contact buttons act on the searched number,
 * and the activity also loads a native ad, fetches remote-config texts and can show a rate dialog.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import util.ConnectionChecker;

import app.norletec.NumberDatabase;
import app.norletec.LayoutIds;
import app.norletec.LocationInfo;
import app.norletec.DrawableIds;
import app.norletec.RemoteConfigDefaults;
import app.norletec.StringIds;
import app.norletec.ViewIds;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.hbb20.CountryCodePicker;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Static fields carry the last search between the click handler and the lookup task; instance
 * fields hold views and helpers bound in onCreate.
 */
public class SearchEasy extends AppCompatActivity {
    /**
     * Trimmed text of the last search, set by the search button; a four-character input is padded
     * with six X characters to ten. The SMS and add-contact buttons send this value.
     */
    public static String selectedPhone;
    /**
     * Leading characters of the last searched number: four when the picked country is India, three
     * otherwise. The background lookup queries NumberDatabase with it.
     */
    public static String phonePrefix;
    /**
     * Region code, such as IN, passed to libphonenumber as the default region; kept in step with
     * the picker and stored under "country".
     */
    public static String countryCode;
    /**
     * Dial code with its plus sign, such as +91, shown before the number when no contact matches.
     */
    public static String countryDialCode;
    public static int searchCount;
    /**
     * Opened in onCreate and closed in onDestroy.
     */
    CallBlockDatabase blockDatabase;
    String countryName;
    String contactId;
    String contactName;
    /**
     * Numeric value of the first input character, e.g. 9 for 9876543210; Character.getNumericValue
     * gives -1 for a character such as +.
     */
    int leadingDigit;
    TextView carrierView;
    TextView numberTypeView;
    TextView nameView;
    TextView locationView;
    public Context appContext;
    ImageView iconView;
    ImageView photoView;
    EditText phoneInput;
    Button searchButton;
    Button smsButton;
    Button callButton;
    Button addContactButton;
    ProgressDialog progressDialog;
    /**
     * List of LocationInfo rows returned by NumberDatabase.findOperators for phonePrefix; written
     * on the worker thread and read in showResult.
     */
    List matchList;
    BufferedInputStream photoStream;
    Bitmap photoBitmap;
    private FirebaseAnalytics analytics;
    /**
     * Editor for the mypref file, which stores the picked country.
     */
    SharedPreferences.Editor prefsWriter;
    Integer[] operatorIcons = new Integer[]{
            DrawableIds.icon1,
            DrawableIds.icon2,
            DrawableIds.icon3,
            DrawableIds.icon4,
            DrawableIds.icon5,
            DrawableIds.icon6,
            DrawableIds.icon7,
            DrawableIds.icon8,
            DrawableIds.icon9,
            DrawableIds.icon10,
            DrawableIds.icon11,
            DrawableIds.icon12,
            DrawableIds.icon13,
            DrawableIds.icon14,
            DrawableIds.icon15,
            DrawableIds.icon16,
            DrawableIds.icon17,
            DrawableIds.icon18,
            DrawableIds.icon19,
            DrawableIds.icon20,
            DrawableIds.icon21,
            DrawableIds.icon22,
            DrawableIds.icon23,
            DrawableIds.icon24,
            DrawableIds.icon25};

    Integer[] alternateIcons = new Integer[]{
            DrawableIds.icon1,
            DrawableIds.icon26,
            DrawableIds.icon27,
            DrawableIds.icon28,
            DrawableIds.icon29,
            DrawableIds.icon30
    };
    String defaultPhone = "+4915100000000";
    String defaultCountry = "IN";
    /**
     * Set by checkNumberValidity; a parse failure keeps the previous value, which starts as true.
     */
    boolean isValidNumber = true;
    /**
     * regionName and carrierName are set to empty by lookupNumberInfo before each lookup, so an
     * empty value means no data was found or the number did not parse.
     */
    String regionName;
    String carrierName;
    /**
     * Name of the libphonenumber PhoneNumberType constant, such as MOBILE or FIXED_LINE.
     */
    String numberType;
    // facebook
    private InterstitialAd interstitialAd;
    ImageView logoImage;
    CountryCodePicker countryPicker;
    // native ad max applovin


    SharedPreferences prefs;
    /**
     * Created in loadNativeAd and destroyed in onDestroy; nativeAd is the ad currently shown, kept
     * so it can be released when replaced.
     */
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;

    RelativeLayout bottomLayout;
    TextView headingText;
    TextView subHeadingText;
    TextView emptyText;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Read from is_Rated1 in myPrefs; once true, showRateDialog returns without showing anything.
     */
    private Boolean isRated;
    /**
     * Editor for myPrefs, which holds the HowMany counter and the is_Rated1 flag.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * One builder reused for every rate dialog; each showRateDialog call sets its message and
     * buttons again.
     */
    private AlertDialog.Builder alertBuilder;
    private Context hostContext;
    private SlidingUpPanelLayout slidingPanel;
    SharedPreferences sharedPrefs;
    RelativeLayout resultHeaderLayout;
    RelativeLayout resultLayout;
    RelativeLayout infoLayout;
    RelativeLayout detailLayout;
    /**
     * Display name of the picked country, compared case-insensitively with English names such as
     * India to choose the prefix length and where results come from.
     */
    String selectedCountry;

    /**
     * Queries PhoneLookup, which matches stored numbers by their normalized form, and returns the
     * _id of the last matching row. It returns null when nothing matches, the cursor is null or
     * the query throws. The result is also kept in contactId.
     */
    private String getContactId(String phoneNo) {
        this.contactId = null;
        try {
            Cursor cursor = this.appContext.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNo)), new String[]{"display_name", "_id"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                    this.contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.contactId;
    }

    /**
     * Same query as getContactId, but returns the display name of the last matching row; any
     * exception gives null.
     */
    private String getContactName(String phoneNo) {
        String contactName = null;
        try {
            Cursor cursor = this.appContext.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNo)), new String[]{"display_name", "_id"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contactName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                }
                cursor.close();
                return contactName;
            }
            return contactName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when any active network is reported, without checking that it is connected; a failure
     * to reach the connectivity service counts as no network.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (activeNetworkInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Opens a fixed page in a Custom Tab bound to the Chrome package with the app's toolbar
     * colour; if that package cannot open it, the launch throws, the exception is swallowed, and
     * the tap does nothing.
     */
    private void openChromeTab() {
        try {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(this, StringIds.toolbarColor));
            CustomTabsIntent customTabsIntent = intentBuilder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse("https://offers.example"));
        } catch (Exception e) {
        }
    }

    /**
     * Parses with the given region as default, so input without a plus sign, e.g. 9876543210 with
     * IN, is read as a national number. Stores the number type and validity and shows a toast when
     * the number parses but is not valid; a parse failure only logs and leaves both fields as they
     * were.
     */
    public void checkNumberValidity(String phoneNumber, String countryCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            PhoneNumber parsedNumber = phoneUtil.parse(phoneNumber, countryCode);
            this.numberType = String.valueOf(phoneUtil.getNumberType(parsedNumber));
            this.isValidNumber = phoneUtil.isValidNumber(parsedNumber);
            if (!this.isValidNumber) {
                Toast.makeText(getApplicationContext(), "Invalid Number", Toast.LENGTH_LONG).show();
            }
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
    }

    /**
     * Fills carrierName and regionName in English from libphonenumber's offline carrier and
     * geocoding data, which give an empty string when they know nothing. Because both fields are
     * cleared first, a parse failure leaves them empty, and showResult then shows Unknown and the
     * country name.
     */
    public void lookupNumberInfo(String phoneNumber, String countryCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        this.regionName = "";
        this.carrierName = "";
        try {
            PhoneNumber parsedNumber = phoneUtil.parse(phoneNumber, countryCode);
            PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();
            PhoneNumberToCarrierMapper carrierMapper = PhoneNumberToCarrierMapper.getInstance();
            this.carrierName = carrierMapper.getNameForNumber(parsedNumber, Locale.ENGLISH);
            this.regionName = geocoder.getDescriptionForNumber(parsedNumber, Locale.ENGLISH);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials at once with ACTION_CALL using the raw input text, not the padded selectedPhone. This
     * needs CALL_PHONE; a SecurityException or a missing dialer is swallowed, so the call button
     * goes through checkCallPermission first.
     */
    public void callNumber() {
        try {
            String phoneNum = this.phoneInput.getText().toString();
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Requests one native ad for the nativeAdContainer frame; on success the frame's children are
     * replaced by the new ad view, and on failure the frame is left as it was.
     */
    void loadNativeAd() {
        final FrameLayout adContainer = findViewById(ViewIds.nativeAdContainer);
        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                adContainer.removeAllViews();
                ad.getNativeAd();
                adContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });

        nativeAdLoader.loadAd();
    }

    /**
     * Fills the contact part of the result: photo and name when the input matches a contact,
     * otherwise the dial code and the input. It reads phoneInput directly, so a four-digit search
     * looks up the digits without the X padding.
     */
    public void searchNumber() {
        String phoneNum = this.phoneInput.getText().toString().trim();
        this.contactId = getContactId(phoneNum);
        this.contactName = getContactName(phoneNum);
        try {
            // With no matching contact, contactId is null and Long.parseLong throws, which jumps
            // to the catch and keeps the default photo the search button already set.
            Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(this.contactId));
            InputStream photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(this.appContext.getContentResolver(), person);
            // A contact without a photo gives a null stream; a decode failure falls back to the
            // default contact drawable.
            if (photoDataStream != null) {
                try {
                    this.photoStream = new BufferedInputStream(photoDataStream);
                    this.photoBitmap = BitmapFactory.decodeStream(this.photoStream);
                    this.photoView.setImageBitmap(this.photoBitmap);
                } catch (Exception er) {
                    this.photoView.setImageBitmap(BitmapFactory.decodeResource(this.appContext.getResources(), DrawableIds.defaultContactPhoto));
                }
            }
            photoDataStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.contactName != null) {
                this.nameView.setVisibility(View.VISIBLE);
                this.nameView.setText(this.contactName.toString());
                // Rate-prompt counter, advanced only by searches that match a contact. A stored 0
                // shows the prompt and a stored 3 resets the counter and shows it again. So with a
                // fresh install the prompt appears on the 1st named match, then again on the 4th,
                // 7th and so on. searchCount is static and is never read back from prefs, so after
                // a process restart the stored value is overwritten with the in-memory count. Once
                // the user has rated, showRateDialog shows nothing.
                int howManyTimes = this.sharedPrefs.getInt("HowMany", 0);
                if (howManyTimes == 3) {
                    searchCount = 0;
                    this.prefsEditor.putInt("HowMany", 0);
                    this.prefsEditor.commit();
                    showRateDialog();
                } else if (howManyTimes == 0) {
                    showRateDialog();
                }
                searchCount++;
                this.prefsEditor.putInt("HowMany", searchCount);
                this.prefsEditor.commit();
                return;
            }
            // No contact matched: show the number with the picked dial code, e.g. +91 9876543210.
            this.nameView.setText(countryDialCode + " " + this.phoneInput.getText().toString().trim());
            this.nameView.setVisibility(View.VISIBLE);
        } catch (Exception e2) {
        }
    }

    /**
     * Logs a BackPress analytics event, then starts FirstPage in either network state;
     * super.onBackPressed runs first, so this activity is already finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bundle bundle = new Bundle();
        bundle.putString("BackPress", "BackPress");
        this.analytics.logEvent("BackPress", bundle);
        if (isNetworkAvailable()) {
            startActivity(new Intent(this, FirstPage.class));
        } else {
            startActivity(new Intent(this, FirstPage.class));
        }
    }

    /**
     * Binds views, restores the picked country, and sets up remote config, the ad and the button
     * listeners. The picker must be bound before the stored code is applied, and both preference
     * editors must exist before any listener commits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySearch);
        countryPicker = findViewById(ViewIds.countryPicker);
        prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.appContext = getApplicationContext();
        this.analytics = FirebaseAnalytics.getInstance(this);
        prefsWriter = prefs.edit();
        // IN, India and +91 apply until a country has been picked once.
        countryCode = prefs.getString("country", "IN");
        countryName = prefs.getString("countryname", "India");
        countryDialCode = prefs.getString("countrycode", "+91");
        // The stored code is applied to the picker and then read back, so countryCode holds the
        // code the picker actually shows.
        countryPicker.setCountryForNameCode(countryCode);
        countryCode = countryPicker.getSelectedCountryNameCode();
        this.hostContext = this;
        // A second preferences file, separate from mypref, holds the rating state.
        sharedPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
        isRated = sharedPrefs.getBoolean("is_Rated1", false);

        alertBuilder = new AlertDialog.Builder(this);
        resultHeaderLayout = findViewById(ViewIds.resultHeaderLayout);
        bottomLayout = findViewById(ViewIds.bottomLayout);
        detailLayout = findViewById(ViewIds.detailLayout);
        resultLayout = findViewById(ViewIds.resultLayout);

        logoImage = findViewById(ViewIds.logoImage);


        // The custom toast layout is inflated only so its two texts can get the bundled font now
        // and the remote-config strings later.
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View toastLayout = inflater.inflate(LayoutIds.customToast, findViewById(ViewIds.toastRoot));
        ImageView icon = toastLayout.findViewById(ViewIds.toastIcon);
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        headingText = toastLayout.findViewById(ViewIds.toastHeading);
        subHeadingText = toastLayout.findViewById(ViewIds.toastSubHeading);
        headingText.setTypeface(customFont);
        subHeadingText.setTypeface(customFont);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode, together with the zero cache expiration used below, lets each launch
        // fetch fresh values; the bundled defaults apply until a fetch succeeds.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(RemoteConfigDefaults.configDefaults);

        slidingPanel = findViewById(ViewIds.slidingPanel);
        infoLayout = findViewById(ViewIds.infoLayout);
        // The view lookups and the database open share one try, so if any step throws, the fields
        // after it stay null.
        try {
            this.carrierView = findViewById(ViewIds.carrierText);
            this.iconView = findViewById(ViewIds.iconImage);
            this.numberTypeView = findViewById(ViewIds.numberTypeText);
            this.nameView = findViewById(ViewIds.nameText);
            this.locationView = findViewById(ViewIds.locationText);
            this.callButton = findViewById(ViewIds.callButton);
            this.smsButton = findViewById(ViewIds.smsButton);
            this.addContactButton = findViewById(ViewIds.addContactButton);
            this.photoView = findViewById(ViewIds.contactPhoto);
            this.phoneInput = findViewById(ViewIds.phoneInput);
            this.searchButton = findViewById(ViewIds.searchButton);
            emptyText = findViewById(ViewIds.emptyText);
            blockDatabase = new CallBlockDatabase(this.getApplicationContext());
            blockDatabase.open();
        } catch (Exception e) {
        }
        // Initial country name for the search rules; the country listener updates it.
        this.selectedCountry = this.countryPicker.getSelectedCountryName();

        // chrome tab
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openChromeTab();
                } catch (Exception e) {
                }
            }
        });
        loadNativeAd();

        // Updates the static code fields and stores the choice, so the next lookup and the next
        // launch both use the new country.
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = countryPicker.getSelectedCountryNameCode();
                countryDialCode = countryPicker.getSelectedCountryCodeWithPlus();
                selectedCountry = countryPicker.getSelectedCountryName();
                prefsWriter.putString("country", countryCode);
                prefsWriter.putString("countryname", countryPicker.getSelectedCountryName());
                prefsWriter.putString("countrycode", countryDialCode);
                prefsWriter.commit();
            }
        });

        // On success the fetched values are activated and the toast texts replaced; on failure the
        // defaults stay.
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                    headingText.setText(remoteConfig.getString("MNL_toast_text_heading"));
                    subHeadingText.setText(remoteConfig.getString("MNL_toast_sub_heading"));
                }
            }
        });
        System.gc();
        // Opens the messaging app addressed to selectedPhone with an empty body; if that throws, a
        // toast is shown and the activity finishes.
        this.smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.putExtra("sms_body", "");
                    smsIntent.putExtra("address", SearchEasy.selectedPhone);
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    SearchEasy.this.startActivity(smsIntent);
                    SearchEasy.this.getIntent().removeExtra("Phoneno");
                } catch (Exception e) {
                    Toast.makeText(SearchEasy.this, "Exception Occured", Toast.LENGTH_SHORT).show();
                    SearchEasy.this.getIntent().removeExtra("Phoneno");
                    SearchEasy.this.finish();
                }
            }
        });
        // Opens the contacts app's show-or-create screen for selectedPhone and forces creation of
        // a new contact.
        this.addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent addContactIntent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + SearchEasy.selectedPhone));
                    addContactIntent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                    SearchEasy.this.startActivity(addContactIntent);
                } catch (Exception e) {
                }
            }
        });
        // When the permission is missing, checkCallPermission starts a request and returns false;
        // the call then happens in onRequestPermissionsResult if it is granted.
        this.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SearchEasy.this.checkCallPermission()) {
                    SearchEasy.this.callNumber();
                }
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {

            // Hides the keyboard, clears any input error, logs Find_Search and resets the photo to
            // the default before checking the input. Any exception in the handler is swallowed.
            @Override
            public void onClick(View view) {

                try {
                    ((InputMethodManager) SearchEasy.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchEasy.this.phoneInput.getWindowToken(), 0);
                    SearchEasy.this.phoneInput.setError(null);

                    SearchEasy.selectedPhone = SearchEasy.this.phoneInput.getText().toString().trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("Find_Search", "Find_Search");
                    SearchEasy.this.analytics.logEvent("Find_Search", bundle);
                    SearchEasy.this.photoView.setImageBitmap(BitmapFactory.decodeResource(SearchEasy.this.appContext.getResources(), DrawableIds.defaultContactPhoto));
                    // Empty input shows a toast and stops here.
                    if (SearchEasy.selectedPhone == null || SearchEasy.selectedPhone.length() <= 0) {
                        Toast.makeText(SearchEasy.this.getApplicationContext(), "Please enter mobile number.", Toast.LENGTH_LONG).show();
                    } else if (SearchEasy.selectedPhone.length() <= 0 || SearchEasy.selectedPhone.length() >= 4) {
                        // India gets a four-character prefix, e.g. 9876543210 gives phonePrefix
                        // 9876 and leadingDigit 9; any other country gets three, e.g. 4155550100
                        // gives 415.
                        if (SearchEasy.this.selectedCountry.equalsIgnoreCase("INDIA") || SearchEasy.selectedPhone.length() < 3) {
                            if (SearchEasy.this.selectedCountry.equalsIgnoreCase("INDIA") && SearchEasy.selectedPhone.length() >= 4) {
                                SearchEasy.phonePrefix = SearchEasy.selectedPhone.substring(0, 4);
                                SearchEasy.this.leadingDigit = Character.getNumericValue(SearchEasy.selectedPhone.charAt(0));
                            }
                        } else {
                            SearchEasy.phonePrefix = SearchEasy.selectedPhone.substring(0, 3);
                            SearchEasy.this.leadingDigit = Character.getNumericValue(SearchEasy.selectedPhone.charAt(0));
                        }
                        // Pads to ten characters, e.g. 9876 becomes 9876XXXXXX; only selectedPhone
                        // changes, and the input field keeps the plain digits.
                        if (SearchEasy.selectedPhone.length() == 3) {
                            SearchEasy.selectedPhone += "XXXXXXX";
                        }
                        if (SearchEasy.selectedPhone.length() == 4) {
                            SearchEasy.selectedPhone += "XXXXXX";
                        }
                        try {
                            // Starts the prefix lookup; its onPostExecute is posted to the main
                            // thread, so it fills the operator views after searchNumber below has
                            // filled the name and photo.
                            new NumberLookupTask().execute(new String[0]);
                        } catch (Exception e) {
                        }
                        SearchEasy.this.searchNumber();
                    } else {
                        Toast.makeText(SearchEasy.this.getApplicationContext(), "Please enter complete mobile number.", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e2) {
                }
            }
        });
        // Uses the static selectedPhone, which holds the number from the last search in this
        // process, if there was one.
        this.contactName = getContactName(selectedPhone);
    }

    @Override
    protected void onDestroy() {
        // The ads and the database are released before the activity is torn down, and the
        // interstitial field is cleared so it is not destroyed twice.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();
        blockDatabase.close();
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the one sent by checkCallPermission. An empty result array,
                // which happens when the request is interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    callNumber();
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * On Android 6.0 and later, returns true only if CALL_PHONE is already granted; otherwise it
     * sends a request with code 1 and returns false. Earlier versions grant permissions at install
     * time, so it returns true.
     */
    public boolean checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.CALL_PHONE;
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            }
            Log.v("TAG", "Permission is revoked");
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            return false;
        }
        Log.v("TAG", "Permission is granted");
        return true;
    }

    /**
     * Shows a non-cancelable rate prompt anchored at the bottom centre, unless the user has
     * already rated. The positive label comes from remote config when ConnectionChecker reports a
     * connection, and is RATE APP otherwise.
     */
    public void showRateDialog() {
        if (isRated) {
            return;
        }
        String rateLabel;
        if (ConnectionChecker.isConnected(getApplicationContext())) {
            rateLabel = remoteConfig.getString("MNL_default_rate");
        } else {
            rateLabel = "RATE APP";
        }
        this.alertBuilder.setMessage("Rate IT").setTitle("If you love this App, Please rate 5 stars to support us, Thank You!");
        this.alertBuilder.setMessage("If you love this App, Please rate 5 stars to support us, Thank You!").setCancelable(false).setPositiveButton(rateLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Opens this app's Play Store page, then stores is_Rated1 and sets isRated, so
                // later searches never show the prompt again.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + SearchEasy.this.getPackageName())));
                SearchEasy.this.startActivity(intent);
                SearchEasy.this.prefsEditor.putBoolean("is_Rated1", true);
                SearchEasy.this.prefsEditor.commit();
                SearchEasy.this.isRated = true;
                // Two seconds later, if MNL_toast_enable in remote config is yes and the device
                // manufacturer equals the name checked here, starts Toast_diaplay_Activity. On API
                // 21 or lower and on API 26 it adds FLAG_ACTIVITY_NEW_TASK; other versions start
                // it without that flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String toastNum = SearchEasy.this.remoteConfig.getString("MNL_toast_enable");
                        String headingFireBase = SearchEasy.this.remoteConfig.getString("MNL_toast_enable");
                        if (toastNum.equalsIgnoreCase("yes") && headingFireBase.equalsIgnoreCase("yes") && "OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
                            int currentapiVersion = Build.VERSION.SDK_INT;
                            if (currentapiVersion <= Build.VERSION_CODES.LOLLIPOP) {
                                Intent i = new Intent(SearchEasy.this.getApplicationContext(), Toast_diaplay_Activity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                SearchEasy.this.startActivity(i);
                            } else if (currentapiVersion == Build.VERSION_CODES.O) {
                                Intent i = new Intent(SearchEasy.this.getApplicationContext(), Toast_diaplay_Activity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                SearchEasy.this.startActivity(i);
                            } else {
                                Intent i = new Intent(SearchEasy.this.getApplicationContext(), Toast_diaplay_Activity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                SearchEasy.this.startActivity(i);
                            }
                        }

                    }
                }, 2000);
            }
        }).setNegativeButton("NO, THANKS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = this.alertBuilder.create();
        alertDialog.setTitle("Rate Us");
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        alertDialog.show();
    }

    /**
     * onPreExecute shows a blocking spinner, doInBackground calls loadMatches off the main thread,
     * and onPostExecute passes its result to showResult, which dismisses the spinner and fills the
     * operator views. Data travels through the static phonePrefix and the matchList field rather
     * than through task parameters.
     */
    private class NumberLookupTask extends AsyncTask {
        private NumberLookupTask() {
        }

        /**
         * Queries NumberDatabase with the static phonePrefix and stores the returned list; if that
         * throws, matchList keeps what it held before. Returns the prefix as the task result.
         */
        protected String loadMatches(String... params) {
            try {
                NumberDatabase numberDatabase = new NumberDatabase(SearchEasy.this);
                SearchEasy.this.matchList = numberDatabase.findOperators(SearchEasy.phonePrefix);
            } catch (Exception e) {
            }
            return SearchEasy.phonePrefix;
        }

        /**
         * For Pakistan, India, Canada and United States, a non-empty database result fills the
         * carrier, type and location views; with no rows, or for any other country, libphonenumber
         * data is used instead. Every exception here is swallowed.
         */
        protected void showResult(String prefixNumber) {
            String label;
            try {
                // Dismissed first so the spinner goes away even if filling the views throws later.
                if (SearchEasy.this.progressDialog.isShowing()) {
                    SearchEasy.this.progressDialog.dismiss();
                }
                if (SearchEasy.this.selectedCountry.equalsIgnoreCase("Pakistan") || SearchEasy.this.selectedCountry.equalsIgnoreCase("India") || SearchEasy.this.selectedCountry.equalsIgnoreCase("Canada") || SearchEasy.this.selectedCountry.equalsIgnoreCase("United States")) {
                    if (SearchEasy.this.matchList.size() > 0) {
                        try {
                            SearchEasy.this.resultHeaderLayout.setVisibility(View.VISIBLE);
                            SearchEasy.this.detailLayout.setVisibility(View.VISIBLE);
                            SearchEasy.this.resultLayout.setVisibility(View.VISIBLE);
                            if (infoLayout.getVisibility() == View.VISIBLE) {
                                infoLayout.setVisibility(View.GONE);
                            }
                            // Each row writes the same views, so with several rows the last one
                            // stays visible. A row's city goes to the carrier view and its country
                            // to the type view, while the location view shows the picked country
                            // name.
                            for (int index = 0; index < SearchEasy.this.matchList.size(); index++) {
                                LocationInfo location = (LocationInfo) SearchEasy.this.matchList.get(index);
                                SearchEasy.this.carrierView.setText(location.getCity());
                                if (SearchEasy.this.numberTypeView != null) {
                                    SearchEasy.this.numberTypeView.setVisibility(View.VISIBLE);
                                    SearchEasy.this.emptyText.setVisibility(View.VISIBLE);
                                }
                                SearchEasy.this.numberTypeView.setText(location.getCountry());
                                try {
                                    if (SearchEasy.this.selectedCountry != null) {
                                        SearchEasy.this.locationView.setText(SearchEasy.this.selectedCountry);
                                        SearchEasy.this.locationView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e2) {
                            Toast.makeText(SearchEasy.this.getApplicationContext(), "Exception at map", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // No database rows: the raw input is parsed with the picked region, e.g.
                        // 4155550100 with US. An empty carrier shows Unknown, and an empty region
                        // shows the picked country name.
                        lookupNumberInfo(SearchEasy.this.phoneInput.getText().toString().trim(), countryCode);
                        checkNumberValidity(SearchEasy.this.phoneInput.getText().toString().trim(), countryCode);
                        SearchEasy.this.resultHeaderLayout.setVisibility(View.VISIBLE);
                        SearchEasy.this.detailLayout.setVisibility(View.VISIBLE);
                        SearchEasy.this.emptyText.setVisibility(View.GONE);
                        SearchEasy.this.resultLayout.setVisibility(View.VISIBLE);
                        if (infoLayout.getVisibility() == View.VISIBLE) {
                            infoLayout.setVisibility(View.GONE);
                        }
                        SearchEasy.this.numberTypeView.setVisibility(View.GONE);
                        SearchEasy.this.locationView.setVisibility(View.VISIBLE);
                        SearchEasy.this.carrierView.setVisibility(View.VISIBLE);
                        if (SearchEasy.this.carrierName.trim().equals("")) {
                            label = "Unknown";
                        } else {
                            label = SearchEasy.this.carrierName;
                        }
                        SearchEasy.this.carrierView.setText(label);
                        if (SearchEasy.this.regionName.trim().equals("")) {
                            label = SearchEasy.this.selectedCountry;
                        } else {
                            label = SearchEasy.this.regionName;
                        }
                        SearchEasy.this.locationView.setText(label);
                        return;
                    }
                    return;
                }
                // Countries other than the four above always take this libphonenumber path, with
                // the same fallbacks for empty carrier and region.
                lookupNumberInfo(SearchEasy.this.phoneInput.getText().toString().trim(), countryCode);
                checkNumberValidity(SearchEasy.this.phoneInput.getText().toString().trim(), countryCode);
                SearchEasy.this.resultHeaderLayout.setVisibility(View.VISIBLE);
                SearchEasy.this.detailLayout.setVisibility(View.VISIBLE);
                SearchEasy.this.emptyText.setVisibility(View.GONE);
                SearchEasy.this.resultLayout.setVisibility(View.VISIBLE);
                if (infoLayout.getVisibility() == View.VISIBLE) {
                    infoLayout.setVisibility(View.GONE);
                }
                SearchEasy.this.numberTypeView.setVisibility(View.GONE);
                SearchEasy.this.locationView.setVisibility(View.VISIBLE);
                SearchEasy.this.carrierView.setVisibility(View.VISIBLE);
                if (SearchEasy.this.carrierName.trim().equals("")) {
                    label = "Unknown";
                } else {
                    label = SearchEasy.this.carrierName;
                }
                SearchEasy.this.carrierView.setText(label);
                if (SearchEasy.this.regionName.trim().equals("")) {
                    label = SearchEasy.this.selectedCountry;
                } else {
                    label = SearchEasy.this.regionName;
                }
                SearchEasy.this.locationView.setText(label);
            } catch (Exception e3) {
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the worker step; since it cannot be cancelled, it
            // stays up until showResult dismisses it.
            SearchEasy.this.progressDialog = new ProgressDialog(SearchEasy.this);
            SearchEasy.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            SearchEasy.this.progressDialog.setCancelable(false);
            SearchEasy.this.progressDialog.setMessage("Please wait...");
            SearchEasy.this.progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadMatches((String[]) params);
        }

        @Override
        protected void onPostExecute(Object res) {
            showResult((String) res);
        }
    }
}
