/*
 * Launch screen that updates a launch counter, links to the terms and privacy pages, and sends the
 * user to CountryPick. A first launch, read from the "isFirst" flag in the "moreapps" preferences,
 * waits for the start button. Any later launch starts CountryPick straight from onCreate, on every
 * Android version. The terms and privacy links open in a WebView inside an alert dialog.
 * onRequestPermissionsResult checks request code 1 against the permissions list and shows a
 * non-cancelable dialog unless every entry was granted.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.NumberDatabase;
import app.norletec.ViewIds;
import app.norletec.LayoutIds;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import java.util.List;

public class Splash extends AppCompatActivity {
	/**
	 * Set once in onCreate from isNetworkConnected; because it is static, it keeps the last value
	 * across instances.
	 */
	static Boolean hasNetwork;
    /**
     * Holds the first three characters of Build.VERSION.RELEASE as a number. "8.1.0" gives 8.1,
     * while "9" throws in substring, so the field keeps its prior value (0.0 on first load).
     */
    public static double androidVersion;
    public static Boolean splashShown = Boolean.FALSE;
    private final int splashDelay = 4000;
    /**
     * Must be set before onRequestPermissionsResult runs, since the result check sizes its loop
     * and comparison on it.
     */
    List permissions;
	TextView termsView, privacyView;
	private boolean dbMigrated;
	Button startButton;
	NumberDatabase numberDatabase;
	public static String appPackageName;
	PackageInfo packageInfo = null;
	boolean ready = false;
	SharedPreferences myPrefs,defaultPrefs,moreAppsPrefs;
    static int savedPosition;

	public void showWebDialog(String url,String title) {
	    // Each call builds a new dialog and WebView. Tapped links load in the same WebView because
	    // shouldOverrideUrlLoading loads them itself and returns true.
	    AlertDialog.Builder b = new AlertDialog.Builder(this);
	    b.setTitle(title);
	    WebView wv = new WebView(this);

	    wv.loadUrl(url);
	    wv.setWebViewClient(new WebViewClient() {

	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            view.loadUrl(url);
	            return true;
	        }

	    });	

	    b.setView(wv);

	    b.setNeutralButton("Close", new DialogInterface.OnClickListener() {

	        public void onClick(DialogInterface dialog, int id) {
	            dialog.dismiss();
	        }
	    });

	    b.show();
	  }

	/**
	 * Returns true at the first network from getAllNetworkInfo that is CONNECTED. Returns false
	 * when there is no connectivity service, no list, or no connected entry.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netinfo = cm.getAllNetworkInfo();
			if (netinfo != null) {
				for (int i = 0; i < netinfo.length; i++) {
					if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void showPermissionDeniedDialog()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Sorry, Permissions Denied.");
		alertDialog.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
		alertDialog.setCancelable(false);
		alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
                // Only on a launch after the first does OK store this package's name in
                // appPackageName; the neutral button closes the dialog in both cases.
                if(!isFirstLaunch)
                {
                    try {
                        // packageInfo stays null if the lookup in onCreate failed; the exception
                        // is then swallowed and appPackageName keeps its old value.
                        appPackageName = packageInfo.packageName;
                    }
                    catch (Exception e) {
                    }
                }
			}
		});
		alertDialog.create().show();
	}

    boolean isFirstLaunch;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try {
            androidVersion = Double.parseDouble(android.os.Build.VERSION.RELEASE.replace("v","").replace("V","").substring(0, 3));
        } catch (Exception e) {}

        setContentView(LayoutIds.splash);

        try {
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Reads "pos" and writes that value plus one under "posi", committing synchronously.
            // For example, a stored pos of 4 gives posi 5.
            savedPosition = defaultPrefs.getInt("pos",0);
            SharedPreferences.Editor edit =defaultPrefs.edit();
            edit.putInt("posi", (savedPosition+1));
            edit.commit();
        } catch (Exception e) {}

		startButton = findViewById(ViewIds.startButton);

		privacyView = findViewById(ViewIds.privacyText);
		termsView = findViewById(ViewIds.termsText);

		moreAppsPrefs = getSharedPreferences("moreapps", Context.MODE_PRIVATE);
		// Defaults to true, so with no saved value the launch is treated as the first.
		isFirstLaunch = moreAppsPrefs.getBoolean("isFirst",true);
		
		try
		{
			myPrefs = getBaseContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
			// Defaults to false when "newdb" was never stored.
			dbMigrated = myPrefs.getBoolean("newdb",false);

			try {
				// Flags 0 asks only for basic package data; if the lookup fails, packageInfo stays
				// null.
				packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
				}

				hasNetwork = isNetworkConnected();
				numberDatabase = new NumberDatabase(Splash.this);
				startButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						// The start button always opens CountryPick, on a first launch or not, and
						// leaves this activity on the stack.
						Intent i = new Intent(getApplicationContext(), CountryPick.class);
						loggedStartActivity(Splash.this, i);
					}

					// logs the call before starting the activity; a null intent is ignored
					public static void loggedStartActivity(Context context, Intent intent) {
						Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
						if (intent == null) {
							return;
						}
						context.startActivity(intent);
					}
				});

				// Both branches do the same thing: any launch after the first skips the button and
				// opens CountryPick at once.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				{
					if(!isFirstLaunch)
					{
						Intent intent = new Intent(getApplicationContext(), CountryPick.class);
						loggedStartActivity(this, intent);
					}
				}
				else {
					if(!isFirstLaunch)
					{
						Intent intent = new Intent(getApplicationContext(), CountryPick.class);
						loggedStartActivity(this, intent);
					}
				}
			}

		catch(Exception e)
		{}
		
		
		// These listeners are set outside the try above, so they are attached even if that block
		// failed part way.
		termsView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			try
				{	
				// Errors while building the dialog are swallowed, so a failed open leaves the
				// screen unchanged.
				showWebDialog(String.format("http://www.vendor.example/terms-and-conditions.html"), "Terms and Conditions");
				}			catch(Exception e)
				{
			  
			}
		}
		});
		
		privacyView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			try
				{	
				showWebDialog(String.format("http://www.vendor.example/privacy-policy.html"), "Privacy Policy");	
												
				}
			catch(Exception e)
				{
			  
				}
			}
		});
		
		
	}
	
	@Override
	 public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
	        switch (requestCode) {
	            case 1: {
	                int grantedCount = 0;

	                // A result array of any other length leaves grantedCount at 0, which counts as
	                // denied unless the list is empty. For example, three permissions with results
	                // granted, denied, granted give 2, so the dialog shows.
	                if (grantResults.length == this.permissions.size()) {
	                    for (int i= 0; i<this.permissions.size(); i++)
	                    {
	                        if (grantResults[i]==PackageManager.PERMISSION_GRANTED)
	                        {
	                            grantedCount++;
	                        }
	                    }
	                }

	                if (grantedCount != this.permissions.size()) {
	                    // not every requested permission was granted
	                	showPermissionDeniedDialog();
	                }
	            }
	        }
	    }

    // logs the call before starting the activity; a null intent is ignored
    public static void loggedStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
	
}
