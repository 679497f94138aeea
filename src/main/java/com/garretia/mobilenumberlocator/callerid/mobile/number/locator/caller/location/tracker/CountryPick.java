/*
 * Shows a country picker on the first launch and forwards straight to SpalshCode on later
 * launches. The "isFirst" flag in the "moreapps" preferences decides which path runs: it defaults
 * to true and is set to false only when Continue is pressed. Each country selection is written at
 * once to the "mypref" preferences through the shared prefsEditor field. Creation also starts the
 * PAG ad SDK and a remote config fetch, which fills splashAdId asynchronously.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.DrawableIds;
import app.norletec.LayoutIds;
import app.norletec.RemoteConfigDefaults;
import app.norletec.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.hbb20.CountryCodePicker;
import com.wang.avi.AVLoadingIndicatorView;

public class CountryPick extends Activity {
	RelativeLayout splashLayout;
	SharedPreferences moreAppsPrefs;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences mainPrefs;
	Button continueButton;
	TextView titleText;
	ImageView logoImage;
	AVLoadingIndicatorView loadingIndicator;
	CountryCodePicker countryPicker;
	String selectedCountryCode;
	static Boolean flag = false;
	boolean isFirstRun;
	String splashAdId;
	private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
	private final int splashDelay = 4500;
	/**
	 * Builds the SDK configuration from the app icon with debug logging on; the context argument
	 * is not read.
	 */
	private static PAGConfig buildPangleConfig(Context context) {
		return new PAGConfig.Builder()
				.appId("YOUR_PANGLE_APP_ID")
				.appIcon(DrawableIds.appIcon)
				.debugLog(true)
				.build();

	}

	public void initPangle(){
		buildPangleConfig(getApplicationContext());
		PAGConfig pangleConfig=buildPangleConfig(getApplicationContext());
		// Initialisation runs asynchronously, and both callbacks only log, so a failed init does
		// not stop this activity.
		PAGSdk.init(getApplicationContext(), pangleConfig, new PAGSdk.PAGInitCallback() {
			@Override
			public void success() {
				Log.i("success","pangle init success: ");
			}

			@Override
			public void fail(int code, String msg) {
				Log.i("fail","pangle init fail: "+code);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activityCountryPick);
		countryPicker = findViewById(ViewIds.countryPicker);
		continueButton = findViewById(ViewIds.continueButton);
		titleText = findViewById(ViewIds.titleText);
		splashLayout = findViewById(ViewIds.splashLayout);
		logoImage = findViewById(ViewIds.logoImage);
		loadingIndicator = findViewById(ViewIds.loadingIndicator);
		SharedPreferences prefs = getBaseContext().getSharedPreferences(
				"myPrefs", MODE_PRIVATE);
		moreAppsPrefs = getSharedPreferences("moreapps", MODE_PRIVATE);
		// A missing key means the picker has never been completed, so the flag defaults to true.
		isFirstRun = moreAppsPrefs.getBoolean("isFirst", true);
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Righteous-Regular.ttf");
		titleText.setTypeface(myTypeface);

		// Editor for "mypref", where country selections go; the Continue click later replaces it
		// with an editor for "moreapps".
		mainPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
		prefsEditor = mainPrefs.edit();

		initPangle();
		remoteConfig= com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
		com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings= new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(true)
				.build();

		remoteConfig.setConfigSettings(configSettings);
		remoteConfig.setDefaults(RemoteConfigDefaults.defaults);
		// A zero expiry asks for fresh values instead of serving cached ones.
		long cacheExpiration= 0l;
		remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener() {
			@Override
			public void onComplete(Task task) {
				// On failure nothing is activated and splashAdId stays null.
				if (task.isSuccessful()){
					remoteConfig.activateFetched();
					splashAdId=remoteConfig.getString("Applovin_Splash_Ad");

				}
			}
		});




		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the picker controls so only the background stays visible until SpalshCode
				// starts.
				countryPicker.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
				continueButton.setVisibility(View.GONE);
				logoImage.setVisibility(View.GONE);
				// Points the shared editor at the "moreapps" file so isFirst can be cleared;
				// commit writes synchronously, so the next launch reads false.
				prefsEditor = moreAppsPrefs.edit();
				prefsEditor.putBoolean("isFirst", false);
				prefsEditor.commit();

				Intent intent = new Intent(CountryPick.this,
						SpalshCode.class);
				startActivity(intent);
				finish();

			}
		});

		// Both branches run only when this is not the first run. Together they cover every API
		// level: below M the launch is unguarded, otherwise it is wrapped in a try.
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && !isFirstRun) {
			if (isFirstRun == false) {
				countryPicker.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
				continueButton.setVisibility(View.GONE);
				logoImage.setVisibility(View.GONE);
				splashLayout.setVisibility(View.VISIBLE);
				Intent intent = new Intent(CountryPick.this,
						SpalshCode.class);
				startActivity(intent);
				finish();
			}
		} else if (!isFirstRun) {
			countryPicker.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			continueButton.setVisibility(View.GONE);
			logoImage.setVisibility(View.GONE);
			splashLayout.setVisibility(View.VISIBLE);

			Intent intent = new Intent(CountryPick.this,
					SpalshCode.class);
			// A failed launch is only printed; finish() still runs and closes this activity.
			try {
				startActivity(intent);
			} catch ( Exception e ) {
				e.printStackTrace ( );
			}
			finish();

		}

		countryPicker
				.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {

					@Override
					public void onCountrySelected() {
						// Stores three forms of the choice, such as name code "IN", name "India"
						// and code "+91". Each change is committed, so the last selection wins.
						selectedCountryCode = countryPicker
								.getSelectedCountryNameCode();
						prefsEditor.putString("country", selectedCountryCode);
						prefsEditor.putString("countryname",
								countryPicker.getSelectedCountryName());
						prefsEditor.putString("countrycode",
								countryPicker.getSelectedCountryCodeWithPlus());

						prefsEditor.commit();

					}
				});

	}
}
