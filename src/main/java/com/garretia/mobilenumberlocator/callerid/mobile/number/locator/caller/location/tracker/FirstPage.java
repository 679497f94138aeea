/*
 * Runs the app's start screen: it plays the intro animations, waits for a tap on the start layout
 * to reveal the content, routes the navigation icons to other screens and shows an exit dialog on
 * back. onCreate finds the views and then starts several jobs that report back later through their
 * own callbacks: a native ad load, a Remote Config fetch, a news topic subscription, the database
 * setup task, a permission request on API 23+ and an in-app update check. The activity is also its
 * own listener for MAX ad callbacks. The load-failure, display-failure and hidden callbacks all
 * send the user on to SearchEasy. Two static helpers log each launch before starting an activity
 * or a custom tab.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import util.ConnectionChecker;
import startup.StartupActions;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MaxAdViewAdListener so the ad callbacks near the end of the class run on this
 * activity, where they can reach its dialogs and start the next screen.
 */
public class FirstPage extends AppCompatActivity implements MaxAdViewAdListener {
    /**
     * Written once in onCreate from ConnectionChecker; being public and static, it can be read
     * without a reference to this activity.
     */
    public static boolean hasInternet;
    /**
     * Set to true only by the start-layout click, and only when bannerFrame is non-null at that
     * moment.
     */
    public static boolean bannerShown;
    /**
     * Read from the "newdb" preference in onCreate before the setup task is started, so it holds
     * the flag as it was before the task writes true to that key.
     */
    private boolean databaseMigrated;
    SharedPreferences prefs;
    ImageView homeIcon, searchIcon, menuIcon, helpIcon, introImageTop, overlayImage,
            introImageBottom, leftAnimationImage, rightAnimationImage;
    RelativeLayout contentContainer, startLayout, inflatedLayout;
    View inflatedView;
    FrameLayout bannerFrame;
    AppUpdateManager appUpdateManager;
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseRemoteConfig remoteConfig;
    String firstSearchAdId;
    ImageView shopImage;
    /**
     * Tab index passed to openPageFor: 0 for the home icon and 2 for the search icon.
     */
    int selectedTab = 0;
    private AppLovinInterstitialAdDialog primaryInterstitialDialog;
    private AppLovinInterstitialAdDialog backupInterstitialDialog;
    RelativeLayout ctaLayout;
    RelativeLayout exitDialogLayout;
    Dialog exitDialog;
    Button exitYesButton;
    Button exitNoButton;
    private ProgressDialog loadingDialog;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    /**
     * Short names of the permissions for which checkPermission returned false; a new list is made
     * on every call to requestAppPermissions.
     */
    List missingPermissions;
    FrameLayout exitDialogAdFrame;
    private MaxInterstitialAd interstitialAd;
    boolean isPaused = false;

    /**
     * Returns false only when the permission is not granted and no rationale should be shown.
     * Every ungranted permission is still added to the list, whatever the return value.
     */
    private boolean checkPermission(List permissions, String permission) {
        // A granted permission skips both the list and the rationale check and falls through to
        // true.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            // shouldShowRequestPermissionRationale is false before the first request as well as
            // after the user chose not to be asked again, so on a first launch every ungranted
            // permission counts as missing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request code used in requestAppPermissions; results for any other code are
        // ignored.
        if (requestCode == 1) {
            int grantedCount = 0;
            // The results follow the requested permissions, which may be more than
            // missingPermissions holds, so grants are counted over the results. For example,
            // results [0, -1] give a count of 1, not 2, so the dialog shows.
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }
            }
            // An empty results array, which the platform can deliver when a request is
            // interrupted, gives 0 == 0 and shows no dialog.
            if (grantedCount != grantResults.length) {
                showPermissionDeniedDialog();
            }
        }
    }

    /**
     * Not cancelable, so only the OK button closes it; that button's handler is empty because a
     * neutral button dismisses the dialog by itself.
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sorry, Permissions Denied.");
        builder.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        builder.setCancelable(false);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    /**
     * Builds two lists over four permissions: permissionsToRequest gets the full name of every
     * ungranted one, and missingPermissions gets a short name for each that checkPermission
     * reports with no rationale. For example, with both location permissions granted and contacts
     * and phone state never asked, permissionsToRequest holds the two full contact and phone names
     * and missingPermissions holds READ_CONTACTS and READ_PHONE_STATE.
     */
    private void requestAppPermissions() {
        String[] permissionArray;
        missingPermissions = new ArrayList();
        List permissionsToRequest = new ArrayList();
        if (!checkPermission(permissionsToRequest, "android.permission.ACCESS_COARSE_LOCATION")) {
            missingPermissions.add("ACCESS_COARSE_LOCATION");
        }

        if (!checkPermission(permissionsToRequest, "android.permission.ACCESS_FINE_LOCATION")) {
            missingPermissions.add("ACCESS_FINE_LOCATION");
        }

        if (!checkPermission(permissionsToRequest, "android.permission.READ_CONTACTS")) {
            missingPermissions.add("READ_CONTACTS");
        }

        if (!checkPermission(permissionsToRequest, "android.permission.READ_PHONE_STATE")) {
            missingPermissions.add("READ_PHONE_STATE");
        }
        // No request is made when all four permissions are granted.
        if (permissionsToRequest.size() > 0) {
            if (missingPermissions.size() > 0) {
                String message = "You need to grant access to " + missingPermissions.get(0);
                for (int i = 1; i < missingPermissions.size(); i++) {
                    message = message + ", " + missingPermissions.get(i);
                }
                // toArray fills the presized array, so the request carries the full permission
                // names in the order they were checked.
                permissionArray = new String[permissionsToRequest.size()];
                ActivityCompat.requestPermissions(this, (String[]) permissionsToRequest.toArray(permissionArray), 1);
            } else {
                permissionArray = new String[permissionsToRequest.size()];
                ActivityCompat.requestPermissions(this, (String[]) permissionsToRequest.toArray(permissionArray), 1);
            }
        }
    }

    /**
     * Starts the blocking full-screen update flow only when an update is available and the
     * immediate type is allowed; an update offered only as flexible is not started. 123 is the
     * request code the flow's result comes back with.
     */
    private void startUpdateIfAvailable(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 123);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a fixed URL in a custom tab with a black toolbar, pinned to one browser package by
     * setPackage. Any exception, such as no activity matching that package, is caught here, so the
     * tap then has no visible effect.
     */
    private void openChromeTab() {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.black));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            loggedLaunchUrl(customTabsIntent, this, Uri.parse("https://663.set.qureka.com"));
        } catch (Exception e) {
        }
    }


    private void subscribeToNewsTopic() {
        // The subscription runs asynchronously; the listener fires on completion, after onCreate
        // has moved on.
        FirebaseMessaging.getInstance().subscribeToTopic("news").addOnCompleteListener(new OnCompleteListener() {
            public void onComplete(Task task) {
                String message = FirstPage.this.getString(R.string.successMessage);
                if (!task.isSuccessful()) {
                    message = FirstPage.this.getString(R.string.failureMessage);
                }
            }
        });
    }


    /**
     * Maps a tab index to a screen: 0 opens HomePage, 2 and 4 both open SearchEasy, and any other
     * value does nothing. For example, tab 2 fails the tab != 0 test, fails the tab != 2 test and
     * lands in the else branch that opens SearchEasy.
     */
    public void openPageFor(int tab) {
        if (tab != 0) {
            if (tab != 2) {
                if (tab == 4) {
                    openActivity(SearchEasy.class);
                }
            } else openActivity(SearchEasy.class);


        } else {
            openActivity(HomePage.class);
        }
    }

    /**
     * Called from the ad callbacks, so SearchEasy opens after an interstitial closes or fails to
     * load or display.
     */
    public void openSearchPage() {
        loggedStartActivity(this, new Intent(FirstPage.this, SearchEasy.class));
    }

    /**
     * Builds an explicit intent for the given class and starts it through the logging helper.
     */
    public void openActivity(Class cls) {
        loggedStartActivity(this, new Intent(getApplicationContext(), cls));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_page_layout);
        introImageTop = findViewById(R.id.introImageTop);
        introImageBottom = findViewById(R.id.introImageBottom);
        contentContainer = findViewById(R.id.contentContainer);
        startLayout = findViewById(R.id.startLayout);
        leftAnimationImage = findViewById(R.id.leftAnimationImage);
        rightAnimationImage = findViewById(R.id.rightAnimationImage);
        shopImage = findViewById(R.id.shopImage);
        // Both backgrounds are cast to AnimationDrawable and started a few lines below, so they
        // must be animation drawables or those casts throw ClassCastException.
        leftAnimationImage.setBackgroundResource(R.drawable.images);
        rightAnimationImage.setBackgroundResource(R.drawable.images_2);
        ctaLayout = findViewById(R.id.ctaLayout);
        loadingDialog = new ProgressDialog(this);
        primaryInterstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        backupInterstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        // The native ad load begins before the rest of setup; its callback later fills the
        // adContainer frame of this activity's layout.
        loadNativeAd();

        ((AnimationDrawable) leftAnimationImage.getBackground()).start();
        ((AnimationDrawable) rightAnimationImage.getBackground()).start();
        StartupActions.run(this);
        ctaLayout.setBackground(getResources().getDrawable(R.drawable.button_border_ctaa));
        // Private preferences file shared with DatabaseSetupTask, which writes the "newdb" flag
        // into it.
        prefs = getBaseContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        //Check whether the application is by legacy user or new user.
        databaseMigrated = prefs.getBoolean("newdb", false);

        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        startLayout.startAnimation(loadAnimation);
        LayoutInflater inflate = getLayoutInflater();
        // Inflated with attachToRoot false and then added by hand, so the container's layout
        // params are applied and the view is added exactly once.
        inflatedView = inflate.inflate(R.layout.content_layout, contentContainer, false);
        contentContainer.addView(inflatedView);

        inflatedLayout = inflatedView.findViewById(R.id.inflatedLayout);


        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode together with fetch(0L), a cache expiry of zero, makes each launch ask
        // the server for fresh values instead of reusing cached ones.
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build());
        // The XML defaults are what getString returns for any key the server does not supply.
        remoteConfig.setDefaults(R.xml.defaultconfig);
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener() {
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    // activateFetched must run before the read below, or getString would return
                    // the previously active values; firstSearchAdId is set only inside this
                    // success branch.
                    FirstPage.this.remoteConfig.activateFetched();
                    FirstPage.this.firstSearchAdId = FirstPage.this.remoteConfig.getString("Applovin_First_Search_Ad");
                }
            }
        });
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            String channelName = getString(R.string.channelName);
            String channelDescription = getString(R.string.channelDescription);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Channels exist only on API 26+. The channel name string also serves as the channel
            // id, so changing that string creates a separate channel.
            notificationManager.createNotificationChannel(new NotificationChannel(channelName, channelDescription, NotificationManager.IMPORTANCE_HIGH));
        }
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
            }
        }
        subscribeToNewsTopic();
        // Database setup runs on a worker thread and onCreate does not wait for it.
        new DatabaseSetupTask().execute(new String[0]);
        // Runtime permissions start at API 23; on older versions they are granted at install, so
        // no request is made.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            requestAppPermissions();
        }

        startLayout.setOnClickListener(new View.OnClickListener() {

            // Hides both intro images and shows the inflated content. The banner and overlay steps
            // are guarded by null checks, so the tap works whether or not those views are set.
            public void onClick(View view) {
                introImageBottom.setVisibility(View.GONE);
                introImageTop.setVisibility(View.GONE);
                inflatedLayout.setVisibility(View.VISIBLE);
                if (bannerFrame != null) {
                    bannerShown = true;
                    inflatedLayout.setBackgroundColor(getResources().getColor(R.color.contentBackground));
                    bannerFrame.setVisibility(View.VISIBLE);
                }
                if (overlayImage != null) {
                    overlayImage.setVisibility(View.VISIBLE);
                }
                view.setVisibility(View.VISIBLE);
            }
        });

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Records the screen name and logs a select_content event with a fixed item id and name on
        // every creation of this activity.
        firebaseAnalytics.setCurrentScreen(this, "FirstPage", "FirstPage");
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "Caller_Location");
        bundle.putString("item_name", "Caller_Loc_Tracker");

        firebaseAnalytics.logEvent("select_content", bundle);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update query is asynchronous and only a success listener is attached, so a failed
        // query takes no further action.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startUpdateIfAvailable(appUpdateInfo));
        // Connectivity is sampled once here; nothing in this class refreshes hasInternet
        // afterwards.
        hasInternet = ConnectionChecker.isConnected(getApplicationContext());
        homeIcon = findViewById(R.id.homeIcon);
        searchIcon = findViewById(R.id.searchIcon);
        menuIcon = findViewById(R.id.menuIcon);
        helpIcon = findViewById(R.id.helpIcon);
        // Built once here and reused by onBackPressed; it can be closed by back or by a touch
        // outside it.
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog_content);
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setCancelable(true);
        // A fully transparent window background lets the layout's own shape show.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = exitDialog.getWindow();
        // Wrap-content size and centre gravity keep the dialog sized to its layout in the middle
        // of the screen.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Must run after the dialog's setContentView, because it looks up its buttons and frame
        // inside that content.
        setupExitDialog();
        // The shop image and the CTA layout below both open the same custom tab.
        shopImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    openChromeTab();
                } catch (Exception e) {
                }
            }

        });
        ctaLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    openChromeTab();
                } catch (Exception e) {
                }
            }

        });
        // Home icon selects tab 0, which openPageFor maps to HomePage.
        this.homeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    selectedTab = 0;
                    openPageFor(selectedTab);
                } else {
                    selectedTab = 0;
                    openPageFor(selectedTab);
                }
            }
        });
        this.searchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tab 2 maps to SearchEasy in openPageFor.
                selectedTab = 2;
                openPageFor(selectedTab);
            }
        });

    }


    /**
     * Finds the exit dialog's views and wires its two buttons: Yes brings up the home screen and
     * then ends the process, No only dismisses the dialog.
     */
    public void setupExitDialog() {
        exitDialogAdFrame = exitDialog.findViewById(R.id.adContainer);
        exitYesButton = exitDialog.findViewById(R.id.exitYesButton);
        exitNoButton = exitDialog.findViewById(R.id.exitNoButton);
        exitDialogLayout = exitDialog.findViewById(R.id.exitDialogLayout);
        exitYesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                /*
                    Calling Launcher screen
                */
                try {
                    // A MAIN intent in the HOME category brings up the launcher;
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task rather than in this one.
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.HOME");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loggedStartActivity(FirstPage.this, intent);
                } catch (Exception e) {
                }
                // Each step has its own try block, so a failure launching the home screen still
                // lets the process be killed.
                try {
                    Process.killProcess(Process.myPid());
                } catch (Exception e2) {
                }

                finish();
            }
        });
        this.exitNoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * Runs setupDatabase on a worker thread and hands its result to onSetupFinished on the main
     * thread; the result is always null and both hooks are empty.
     */
    private class DatabaseSetupTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
        }

        protected String doInBackground(String... params) {
            return setupDatabase(params);
        }

        protected void onPostExecute(String result) {
            onSetupFinished(result);
        }

        protected void onSetupFinished(String result) {
        }

        /**
         * In both branches "newdb" is set to true and NumberDatabaseHelper prepares the database;
         * when a file named mobileNumberfinderdatabase already exists it is deleted first. When
         * databaseMigrated was false at startup, the delete and prepare steps run a second time.
         */
        protected String setupDatabase(String... params) {
            try {
                File databasePath = getApplicationContext().getDatabasePath("mobileNumberfinderdatabase");

                if (databasePath.exists()) {
                    Editor edit = prefs.edit();
                    edit.putBoolean("newdb", true);
                    // commit blocks until the value is written; this runs on the worker thread,
                    // not the main thread.
                    edit.commit();
                    //Delete the legacy database.
                    databasePath.delete();
                    new NumberDatabaseHelper(getApplicationContext()).prepareDatabase();

                    if (!databaseMigrated) {
                        databasePath.delete();
                        new NumberDatabaseHelper(getApplicationContext()).prepareDatabase();
                    }

                } else {
                    Editor edit = prefs.edit();
                    edit.putBoolean("newdb", true);
                    edit.commit();
                    new NumberDatabaseHelper(getApplicationContext()).prepareDatabase();
                }
                return null;
            } catch (Exception e) {
                // A failure also yields null, so onPostExecute gets the same value whether setup
                // succeeded or threw.
                return null;
            }
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Logs the call through the SafeDK logger, then starts the intent from the given context; a
     * null intent is logged but not started.
     */
    public static void loggedStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Same pattern as loggedStartActivity: the call is logged first, and a null URI is logged but
     * not launched.
     */
    public static void loggedLaunchUrl(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (uri == null) {
            return;
        }
        customTabsIntent.launchUrl(context, uri);
    }

    /**
     * Creates a MAX native ad loader tied to this activity, attaches a listener and starts one
     * load. The loader is kept in a field so it can destroy an earlier ad when a new one arrives.
     */
    void loadNativeAd() {
        FrameLayout adFrame = findViewById(R.id.adContainer);
        nativeAdLoader = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Add ad view to view.
                adFrame.removeAllViews();
                nativeAd.getNativeAd();
                adFrame.addView(maxNativeAdView);

            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });
        // loadAd returns at once; the outcome arrives later through the listener set above.
        nativeAdLoader.loadAd();
    }


    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // The loading dialog is closed first, and the interstitial is shown only if isReady
        // reports true.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }


    /**
     * Load failure, display failure and the ad being hidden all end in openSearchPage, so the user
     * reaches SearchEasy whatever happens to the ad.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        openSearchPage();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Same next step as a failed load.
        openSearchPage();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Runs when the user closes the interstitial, moving on to SearchEasy.
        openSearchPage();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never leaves this screen directly; it only
        // shows the exit dialog built in onCreate.
        exitDialog.show();

    }

}
