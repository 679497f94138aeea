/*
 * Shows the phone codes stored for a country, read from an SQLCipher database whose passphrase
 * comes from the native HelloJNI() method. onCreate loads the native libraries and opens the
 * database. It fills the spinner with every distinct locale. It then restores the country saved in
 * the "mypref" preferences (IN/India if none) and lists that locale's name and phone-code rows.
 * Choosing a spinner item or a picker country refills the same countryItems list, reopening the
 * database through the singleton helper each time. Only a picker change saves the new country. Two
 * banner ads, PAG and MAX, load independently of the data.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.area_codes;

import app.norletec.ViewIds;
import app.norletec.LayoutIds;

import common.SearchResultAdapter;
import common.CountryItem;
import common.AdManager;
import common.CountryDatabaseHelper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener, MaxAdViewAdListener {
   String countryName;
   SQLiteDatabase database;
   /**
    * Each of the three list-filling paths reassigns countryCursor; localeCursor is read only once,
    * in onCreate.
    */
   Cursor countryCursor, localeCursor;
   SharedPreferences prefs;
   SharedPreferences.Editor prefsEditor;
   String countryCode;
   CountryCodePicker countryPicker;
   /**
    * Each refresh clears and refills this one list and passes it to a new adapter, so click
    * handlers index the current rows.
    */
   ArrayList countryItems;
   Spinner spinner;
   ListView countryList;
   List localeList;
   CountryDatabaseHelper dbHelper;
   private AdManager adManager;
   RelativeLayout bannerContainer;
   static {
      // Runs when the class is first loaded, before any instance can call the native HelloJNI()
      // method.
      System.loadLibrary("HelloJNI");
   }

   // Returns the database passphrase from native code.
   public native String HelloJNI();

   /**
    * Opens the database again through the singleton helper with the native passphrase. It returns
    * the distinct name/phonecode pairs whose countrylocale equals locale, bound as a parameter so
    * no quoting is needed. The caller must close the cursor.
    */
   public Cursor getNamesForLocale(String locale) {
      database = CountryDatabaseHelper.getInstance(this).getWritableDatabase(HelloJNI());
      return database.rawQuery("SELECT DISTINCT name,phonecode  from area WHERE countrylocale= ? ", new String[]{locale});
   }

   MaxAdView adView;

   /**
    * None of the MAX banner callbacks acts, so load or display failures leave the layout
    * unchanged.
    */
   @Override
   public void onAdLoaded(MaxAd ad) {

   }

   @Override
   public void onAdDisplayed(MaxAd ad) {

   }

   @Override
   public void onAdHidden(MaxAd ad) {

   }

   @Override
   public void onAdClicked(MaxAd ad) {

   }

   @Override
   public void onAdLoadFailed(String adUnitId, MaxError error) {

   }

   @Override
   public void onAdDisplayFailed(MaxAd ad, MaxError error) {

   }

   @Override
   public void onAdExpanded(MaxAd ad) {

   }

   @Override
   public void onAdCollapsed(MaxAd ad) {

   }

   /**
    * Builds a MAX banner and adds it straight to the activity's root content view, not to
    * bannerContainer, so it sits over the inflated layout.
    */
   void loadAdView() {
      adView = new MaxAdView("YOUR_MAX_AD_UNIT_ID", this);
      adView.setListener(this);

      // The adaptive banner height is given in dp and converted to pixels for the layout params.
      int heightPx = AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight());

      adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));


      adView.setExtraParameter("adaptive_banner", "true");

      adView.setLocalExtraParameter("adaptive_banner_width", 400);
      int height = adView.getAdFormat().getAdaptiveSize(400, getApplicationContext()).getHeight();

      ViewGroup content = findViewById(android.R.id.content);
      content.addView(adView);

      // Load the ad
      adView.loadAd();
   }
   /**
    * Returns one row per distinct countrylocale value; onCreate copies them into the spinner.
    */
   public Cursor queryLocales() {
      database = CountryDatabaseHelper.getInstance(this).getWritableDatabase(HelloJNI());
      return database.rawQuery("SELECT DISTINCT countrylocale  from area", null);

   }

   /**
    * Any exception is printed and swallowed, so onCreate goes on to query whatever database the
    * helper opens.
    */
   public void initDatabase() {
      try {
         dbHelper = CountryDatabaseHelper.getInstance(this);
         dbHelper.createDatabase(HelloJNI());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Requests a 320x50 banner. When it loads, its view goes into bannerContainer, so that field
    * must be assigned first, as onCreate does. Load errors are ignored.
    */
   public void loadPagBanner() {
      PAGBannerRequest pagAdRequest = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
      PAGBannerAd.loadAd("YOUR_PAG_BANNER_SLOT_ID", pagAdRequest, new PAGBannerAdLoadListener() {
         @Override
         public void onError(int code, String message) {

         }

         @Override
         public void onAdLoaded(PAGBannerAd pagBannerAd) {
            if (pagBannerAd == null) {
               return;
            }
            bannerContainer.addView(pagBannerAd.getBannerView());
         }
      });
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.activity_main);

      adManager = new AdManager(this);

      countryPicker = findViewById(ViewIds.country_code_picker);

      bannerContainer = findViewById(ViewIds.banner_container);

      // SQLCipher's native libraries must be loaded before any encrypted database is opened, so
      // this precedes initDatabase and every query.
      SQLiteDatabase.loadLibs(this);
      loadPagBanner();

      initDatabase();

      localeCursor = queryLocales();

      loadAdView();

      spinner = findViewById(ViewIds.spinner_country_code);
      spinner.setOnItemSelectedListener(this);

      countryList = findViewById(ViewIds.result);

      countryItems = new ArrayList();
      localeList = new ArrayList();

      countryCode = countryPicker.getSelectedCountryNameCode();
      ImageView imageView = countryPicker.getImageViewFlag();
      prefs = getSharedPreferences("mypref", MODE_PRIVATE);
      prefsEditor = prefs.edit();
      // The saved code replaces the one just read from the picker; with no saved value, "IN" is
      // used.
      countryCode = prefs.getString("country", "IN");
      countryName = prefs.getString("countryname", "India");

      // Copies each locale string into localeList in cursor order, which becomes the spinner's
      // item order.
      localeCursor.moveToFirst();
      while (!localeCursor.isAfterLast()) {
         localeList.add(localeCursor.getString(localeCursor.getColumnIndex("countrylocale")));
         localeCursor.moveToNext();
      }

      ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, localeList);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter);
      // The spinner reports its selection once laid out, so it starts on the saved country's locale.
      spinner.setSelection(Math.max(0, localeList.indexOf(countryCode)));

      localeCursor.close();
      database.close();
      dbHelper.close();
      // The picker is moved to the saved code, and that same code is used as the countrylocale
      // filter. With the default, the rows stored under "IN" are listed.
      countryPicker.setCountryForNameCode(countryCode);
      countryCursor = getNamesForLocale(countryCode);
      countryCursor.moveToFirst();
      while (!countryCursor.isAfterLast()) {
         countryItems.add(new CountryItem(
                 countryCursor.getString(countryCursor.getColumnIndex("name")),
                 countryCursor.getString(countryCursor.getColumnIndex("phonecode")),
                 imageView));
         countryCursor.moveToNext();
      }
      // moveToFirst returns false only when the cursor has no rows, which here means nothing
      // matched the locale.
      if (!countryCursor.moveToFirst()) {
         Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
         Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
      }

      // sharedAdapter is static, so each refresh replaces the adapter seen by every instance.
      sharedAdapter = new SearchResultAdapter(countryItems, getApplicationContext());
      countryList.setAdapter(sharedAdapter);
      countryCursor.close();
      database.close();
      dbHelper.close();

      // On a picker change, commit writes the code and display name synchronously before the list
      // is rebuilt for that code, so the choice is restored on the next launch.
      countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {

         @Override
         public void onCountrySelected() {
            countryItems.clear();
            countryCode = countryPicker.getSelectedCountryNameCode();
            prefsEditor.putString("country", countryCode);
            prefsEditor.putString("countryname", countryPicker.getSelectedCountryName());
            prefsEditor.commit();
            ImageView imageView2 = countryPicker.getImageViewFlag();
            countryCursor = getNamesForLocale(countryCode);
            countryCursor.moveToFirst();
            while (!countryCursor.isAfterLast()) {
               countryItems.add(new CountryItem(
                       countryCursor.getString(countryCursor.getColumnIndex("name")),
                       countryCursor.getString(countryCursor.getColumnIndex("phonecode")),
                       imageView2));
               countryCursor.moveToNext();
            }
            if (!countryCursor.moveToFirst()) {
               Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
            }

            sharedAdapter = new SearchResultAdapter(countryItems, getApplicationContext());
            countryList.setAdapter(sharedAdapter);
            countryCursor.close();
            database.close();
            dbHelper.close();
            countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

               @Override
               public void onItemClick(AdapterView l, View v, int position, long id) {

                  final CountryItem mCountryItem = (CountryItem) countryItems.get(position);
               }
            });
         }
      });
   }

   @Override
   public void onNothingSelected(AdapterView<?> adapterView) {

   }

   /**
    * Uses the spinner item's text as the locale filter. It does not touch the preferences or the
    * picker, so the saved country stays unchanged.
    */
   @Override
   public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

      String itemSelected = adapterView.getItemAtPosition(position).toString();

      countryItems.clear();

      countryCursor = getNamesForLocale(itemSelected);
      countryCursor.moveToFirst();
      while (!countryCursor.isAfterLast()) {
         countryItems.add(new CountryItem(
                 countryCursor.getString(countryCursor.getColumnIndex("name")),
                 countryCursor.getString(countryCursor.getColumnIndex("phonecode")),
                 countryPicker.getImageViewFlag()));
         countryCursor.moveToNext();
      }
      // The cursor is closed only after the loop, because each CountryItem is built from the
      // current row.
      countryCursor.close();

      sharedAdapter = new SearchResultAdapter(countryItems, getApplicationContext());
      countryList.setAdapter(sharedAdapter);
      localeCursor.close();
      database.close();
      dbHelper.close();
      countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

         @Override
         public void onItemClick(AdapterView l, View v, int position, long id) {

            final CountryItem mCountryItem = (CountryItem) countryItems.get(position);
         }
      });
   }



   /**
    * Static, so it outlives a single activity instance and is overwritten by whichever refresh ran
    * last.
    */
   private static SearchResultAdapter sharedAdapter;
}
