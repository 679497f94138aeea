/*
 * Runs the home screen: it links icons, a slide-in drawer and a share menu to the app's other
 * screens, and shows AppLovin MAX ads. onCreate binds the views, starts the animations, loads a
 * native ad into a placeholder, and opens the Condition screen when drawing over other apps is not
 * allowed. Most clicks pass an option number through openOption to openActivity. The rate-us icon
 * goes through showInterstitial instead, and each callback that ends the ad flow opens option 8.
 * The activity is its own interstitial listener, and onActivityResult stores the overlay
 * permission result in default preferences.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import utils.StatusChecker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.area_codes.MainActivity;

public class HomePage extends AppCompatActivity implements MaxAdListener {

    /**
     * Holds the last option picked by a home icon; each icon handler sets it just before passing
     * it to openOption, so it is 1, 4 or 7 after any click.
     */
    int selectedOption = 1;
    SharedPreferences firstConPrefs;
    public boolean firstCon = false;
    String manufacturerXiaomi = "xiaomi";
    ImageView searchIcon;
    ImageView contactsIcon;
    ImageView preferencesIcon;
    ImageView rateUsIcon;
    /**
     * Set to true only by the openNav handler, and only when navFrame is non-null; being static,
     * it is shared by every HomePage instance.
     */
    public static boolean isNavOpen;
    private ShareActionProvider shareActionProvider;
    /**
     * Filled in onCreate from StatusChecker.isActive with the application context; it is public
     * static, so it can be read without a HomePage instance.
     */
    public static boolean statusActive;
    SharedPreferences preferences;
    SharedPreferences appPreferences;
    SharedPreferences myPrefs;
    SharedPreferences.Editor preferencesEditor;
    private FirebaseAnalytics firebaseAnalytics;
    boolean firstState = false;
    boolean secondState = false;
    boolean thirdState = false;
    ImageView bottomHome;
    ImageView navIcon;
    ImageView bottomContact;
    RelativeLayout mainContent;
    View navDrawer;
    RelativeLayout openNav;
    RelativeLayout smallScArea;
    FrameLayout navFrame;
    SharedPreferences defaultPrefs;
    SharedPreferences.Editor defaultPrefsEditor;
    ImageView shareIcon;
    boolean fourthState = false;
    boolean fifthState = false;
    ImageView fbIcon;
    ImageView instaIcon;
    RelativeLayout socialIcons;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    boolean sixthState = false;
    private  MaxInterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    /**
     * onActivityResult acts only on results carrying this code; results with any other request
     * code are ignored.
     */
    public static int overlayPermissionRequestCode = 1239;
    private FirebaseRemoteConfig remoteConfig;
    ImageView gRateIcon;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    /**
     * Builds a plain-text ACTION_SEND intent with a subject and a message; onCreateOptionsMenu
     * gives it to the share provider, so the share item offers it to apps that accept text.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Caller Location Tracker App");
        shareIntent.putExtra(Intent.EXTRA_TEXT,"Please Download Caller Location Tracker App from Google Play: https://play.google.com/store/apps/details?id=com.example.callerlocation");
        return shareIntent;
    }
    /**
     * Opens a fixed page in a Custom Tab tinted with colorPrimary and tied to the Chrome package;
     * any exception while building or launching it is caught, so a failure leaves the screen
     * unchanged.
     */
    private void openCustomTab() {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse("https://663.set.qureka.com"));
        } catch (Exception e) {
        }
    }

        /**
         * Maps 1–8 to screens; any other value opens nothing. The click handlers use 1, 4 and 7,
         * the drawer items 2, 3, 5 and 6, and the interstitial callbacks use 8.
         */
        public void openOption(int option) {
            switch (option) {
            case 1:
                openActivity(SearchEasy.class);
                return;
            case 2:
                openActivity(CallLogs.class);
                return;
            case 3:
                openActivity(CallBlock.class);
                return;
            case 4:
                openActivity(Contacts.class);
                return;
            case 5:
                openActivity(STDcodes.class);
                return;
            case 6:
                openActivity(ISDcodes.class);
                return;
            case 7:
                openActivity(Setting.class);
                return;
            case 8:
                openActivity(com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.area_codes.MainActivity.class);
                return;
            default:
                return;
        }
    }

    /**
     * The intent is built on the application context, not the activity; HomePage is not finished,
     * so Back returns to it.
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getApplicationContext(), cls));
    }
    /**
     * The dialog cannot be cancelled, so the delayed task below is the fallback that clears it
     * after 5.8 s if no ad loads. A new interstitial is created on every call, and the previous
     * one is destroyed.
     */
    void showInterstitial() {
        progressDialog.setMessage("loading...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can fire after the activity has been destroyed, and returning
                // early keeps it from touching that activity's dialog.
                if (isDestroyed()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, 5800);
        // The old ad is released before the field is overwritten; if it were not, each rate-us tap
        // would leave an ad object alive with its listener still set to this activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Because this activity is the listener, the result goes to onAdLoaded, then onAdHidden,
        // or to one of the two failure callbacks; every one of these except onAdLoaded opens
        // option 8.
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID",this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

    }


    /**
     * Requests a native ad for the fl_adplaceholder frame; the ad view only appears once the
     * listener below receives it.
     */
    void loadNativeAd() {
        final FrameLayout frame = findViewById(R.id.fl_adplaceholder);
        nativeAdLoader = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, MaxAd ad) {
                // A newly loaded ad replaces the previous one: the old ad is destroyed through the
                // loader, and the frame is cleared so that only the newest view is shown.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                nativeAd = ad;
                frame.removeAllViews();
                ad.getNativeAd();
                frame.addView(maxNativeAdView);
            }
            @Override
            public void onNativeAdClicked(MaxAd ad) {
            }
            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError nativeAdLoadFailureError) {
            }
        });

        nativeAdLoader.loadAd();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result code is not used; the permission is checked again directly and stored as true
        // or false under isAcceptedCL, with commit writing it synchronously.
        if (requestCode == overlayPermissionRequestCode) {
            if (!Settings.canDrawOverlays(this)) {
                defaultPrefsEditor = defaultPrefs.edit();
                defaultPrefsEditor.putBoolean("isAcceptedCL", false);
                defaultPrefsEditor.commit();
            } else {
                defaultPrefsEditor = defaultPrefs.edit();
                defaultPrefsEditor.putBoolean("isAcceptedCL", true);
                defaultPrefsEditor.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are released; loadNativeAd ran in onCreate, so nativeAdLoader is set
        // here, and the current native ad is destroyed through the loader before the loader
        // itself.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

        // Hides the loading dialog as soon as an ad arrives, then shows the ad only when the SDK
        // reports it is ready.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // When the ad is closed, option 8's screen opens, the same screen the two failure
        // callbacks open, so a rate-us tap ends there whether or not an ad is seen.
        openOption(8);
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // If no ad can load, the user goes straight to option 8's screen; the 5.8 s task still
        // clears the dialog.
        openOption(8);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A display failure also falls through to option 8's screen.
        openOption(8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_page_ad);
        bottomHome = findViewById(R.id.bottomHome);
        bottomContact = findViewById(R.id.bottomContact);
        mainContent = findViewById(R.id.main_content);
        openNav = findViewById(R.id.openNav);
        shareIcon = findViewById(R.id.share);
        gRateIcon = findViewById(R.id.g_rate);
        socialIcons = findViewById(R.id.r_socialIcons);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        openNav.startAnimation(anim);

        LayoutInflater inflater = getLayoutInflater();
        // The drawer is inflated without attaching it, then added as mainContent's last child, so
        // the RelativeLayout draws it above its other children.
        navDrawer=inflater.inflate(R.layout.cl_slide_nav_draw,mainContent,false);
        mainContent.addView(navDrawer);
        smallScArea=navDrawer.findViewById(R.id.smallSCarea);
        // Each drawer item opens its screen through openOption.
        int[] drawerItems = {R.id.navCallLogs, R.id.navCallBlock, R.id.navStdCodes, R.id.navIsdCodes};
        int[] drawerOptions = {2, 3, 5, 6};
        for (int i = 0; i < drawerItems.length; i++) {
            final int option = drawerOptions[i];
            navDrawer.findViewById(drawerItems[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOption(option);
                }
            });
        }

        // These two preference files have names that differ only in letter case, so they are
        // separate files; isFirstcon is read from "MyPrefs" and defaults to false.
        myPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        firstConPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        firstCon = firstConPrefs.getBoolean("isFirstcon", false);
        fbIcon = findViewById(R.id.r_imgFb);
        instaIcon = findViewById(R.id.r_imgInsta);
        fbIcon.setBackgroundResource(R.drawable.newfb);
        instaIcon.setBackgroundResource(R.drawable.newinsta);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The cast needs newfb and newinsta to be animation-list drawables, and a
        // ClassCastException would end onCreate; start runs their frame loops.
        AnimationDrawable frameAnimation = (AnimationDrawable) fbIcon.getBackground();
        frameAnimation.start();
        AnimationDrawable frameAnimation2 = (AnimationDrawable) instaIcon.getBackground();
        frameAnimation2.start();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is turned on and defaults come from cl_defaults; nothing is fetched here,
        // so values are the defaults or whatever was activated earlier.
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build());
        remoteConfig.setDefaults(R.xml.cl_defaults);
        // The dialog is created before any click handler is set, so showInterstitial and
        // onAdLoaded always find it non-null.
        progressDialog = new ProgressDialog(this);
        loadNativeAd();

        // Without the overlay permission, open the Condition screen on every manufacturer
        try {
            // canDrawOverlays exists from API 23 (M), which is why the call is guarded; the
            // surrounding try swallows any exception, so the rest of onCreate still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ( !Settings.canDrawOverlays(this)) {
                    if (manufacturerXiaomi.equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(HomePage.this, Condition.class);
                            startActivity(intent);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent intent = new Intent(HomePage.this, Condition.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "Mobile_Button");
        bundle.putString("item_name", "Mobile_Button");
        firebaseAnalytics.logEvent("select_content", bundle);
        // onActivityResult writes through defaultPrefs, so it must be assigned here before any
        // permission result can arrive.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        gRateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openCustomTab();
                } catch (Exception e) {

                }


            }
        });

        openNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the drawer hides the two bottom icons and shows smallScArea; navFrame
                // and navIcon are only changed when they are non-null.
                bottomContact.setVisibility(View.GONE);
                bottomHome.setVisibility(View.GONE);
                smallScArea.setVisibility(View.VISIBLE);
                if (navFrame != null) {
                    isNavOpen = true;
                    smallScArea.setBackgroundColor(getResources().getColor(R.color.transparent));
                    navFrame.setVisibility(View.VISIBLE);
                }

                if (navIcon != null) {
                    navIcon.setVisibility(View.VISIBLE);
                }
                v.setVisibility(View.VISIBLE);
            }
        });
        statusActive = StatusChecker.isActive(this.getApplicationContext());
        searchIcon = findViewById(R.id.r_search);
        contactsIcon = findViewById(R.id.r_contacts);
        preferencesIcon = findViewById(R.id.r_preferences);
        rateUsIcon = findViewById(R.id.rateUs);

        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferencesEditor = preferences.edit();
        } catch (Exception e) {
        }
        // This is the same default preferences file as preferences above, reached through the
        // application context.
        appPreferences = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        String objectResult = Splash.appPackageName;
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each icon logs its own Firebase event, named after the icon, before it
                // navigates.
                Bundle bundle = new Bundle();
                bundle.putString("Home_Search", "Home_Search");
                firebaseAnalytics.logEvent("Home_Search", bundle);

                selectedOption = 1;
                openOption(selectedOption);
            }
        });
        contactsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Contacts", "Home_Contacts");
                firebaseAnalytics.logEvent("Home_Contacts", bundle);
                selectedOption = 4;
                openOption(selectedOption);
            }
        });
        rateUsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rate-us icon runs the interstitial flow, and that flow ends by opening
                // option 8's screen.
                showInterstitial();
            }
        });
        preferencesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedOption = 7;
                openOption(selectedOption);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // shareButton's action provider has to be a ShareActionProvider for the cast to succeed;
        // returning true makes the menu appear.
        getMenuInflater().inflate(R.menu.menu_home_page, menu);
        MenuItem shareItem = menu.findItem(R.id.shareButton);
        shareActionProvider= (ShareActionProvider)MenuItemCompat.getActionProvider(shareItem);
        shareActionProvider.setShareIntent(createShareIntent());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is read but nothing is done with it; every selection goes to the superclass.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
}
