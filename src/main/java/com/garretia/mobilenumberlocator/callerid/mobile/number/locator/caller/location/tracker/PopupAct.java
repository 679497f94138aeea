/*
 * Shows a popup for the number that CallStateReceiver last recorded as incoming. It fills in the
 * caller's contact name and photo, the operator, the region and an operator icon, and offers
 * buttons to call, text, search, close or block the number. A background CallerLookupTask fills
 * shared fields (contactId, contactName, operatorName, stateName, iconIndex) through
 * resolveOperator and the two contact lookups. Its onPostExecute then reads those fields on the UI
 * thread to set the views. onPause clears the fields, and onResume rereads the number and starts a
 * new task. The blocked-number database is opened in onCreate and closed in onDestroy.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import app.norletec.NumberDatabase;
import app.norletec.DrawableIds;
import app.norletec.LayoutIds;
import app.norletec.LocationInfo;
import app.norletec.ViewIds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PopupAct extends Activity {
	/**
	 * Rows that NumberDatabase.findOperators returns for numberPrefix; only the first LocationInfo
	 * is read. It is null when the query throws.
	 */
	List operatorList;

	String phoneNumber;

	String contactName;
	Bitmap contactPhoto;
	BufferedInputStream photoStream;
	TextView nameText;
	ImageView contactImage;
	/**
	 * Holds a drawable id taken from operatorIcons, not an array index; 0 means no prefix match,
	 * and onPostExecute then shows the no-operator icon.
	 */
	int iconIndex;
	/**
	 * Two-letter region from libphonenumber, such as "IN", set by parseNumber and used as the
	 * default region for lookupNetwork; onPause does not clear it.
	 */
	String regionCode;
	String contactId;
	String cachedName;
	Boolean hasNumber = false;
	String operatorName;
	TextView operatorText;

	String stateName;

	TextView countryText;
	NumberDatabase operatorDb;
	ImageView operatorIcon;
	String areaCode;
	String operatorCode;
	boolean isValidNumber = true;
	String numberType;
	RelativeLayout mainLayout;
	Button callButton;

	Button smsButton;

	Button blockButton;

	Button moreSearchButton;
	Button searchButton;
	Button closeButton;

	TextView statusText;
	RelativeLayout footerLayout;

	/**
	 * Leading digits after any country code, used as the key into NumberDatabase; resolveOperator
	 * shows how each form of number is cut.
	 */
	String numberPrefix;
	Intent launchIntent;
	private LinearLayout rootLayout;
	CallBlockDatabase blockedDb;
	/**
	 * Indexed by LocationInfo.getCode(), so that code must lie in 0..24 for these 25 entries; an
	 * out-of-range code throws inside resolveOperator's try and leaves iconIndex unchanged.
	 */
	Integer[] operatorIcons = new Integer[]{
			DrawableIds.operatorIcon0,
			DrawableIds.operatorIcon1,
			DrawableIds.operatorIcon2,
			DrawableIds.operatorIcon3,
			DrawableIds.operatorIcon4,
			DrawableIds.operatorIcon5,
			DrawableIds.operatorIcon6,
			DrawableIds.operatorIcon7,

			DrawableIds.operatorIcon8,
			DrawableIds.operatorIcon9,
			DrawableIds.operatorIcon10,
			DrawableIds.operatorIcon11,
			DrawableIds.operatorIcon12,
			DrawableIds.operatorIcon13,
			DrawableIds.operatorIcon14,
			DrawableIds.operatorIcon15,
			DrawableIds.operatorIcon16,
			DrawableIds.operatorIcon17,
			DrawableIds.operatorIcon18,
			DrawableIds.operatorIcon19,
			DrawableIds.operatorIcon20,
			DrawableIds.operatorIcon21,
			DrawableIds.operatorIcon22,
			DrawableIds.operatorIcon23,
			DrawableIds.operatorIcon24,
			};
	int selectedIndex = 0;
	private FirebaseAnalytics analytics;
	public Context appContext;
	Integer[] defaultIcons = new Integer[]{
			DrawableIds.operatorIcon0,
			DrawableIds.defaultIcon1,
			DrawableIds.defaultIcon2,
			DrawableIds.defaultIcon3,
			DrawableIds.defaultIcon4,
			DrawableIds.defaultIcon5
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activityPopup);
		appContext = getApplicationContext();

		launchIntent = getIntent();
		analytics = FirebaseAnalytics.getInstance(this);
		// The number comes from a static field on CallStateReceiver, not from the launch intent.
		phoneNumber = CallStateReceiver.incomingNumber;

		contactImage = findViewById(ViewIds.contactImage);
		operatorIcon = findViewById(ViewIds.operatorIcon);

		callButton = findViewById(ViewIds.callButton);
		smsButton = findViewById(ViewIds.smsButton);
		blockButton = findViewById(ViewIds.blockButton);
		moreSearchButton = findViewById(ViewIds.moreSearchButton);
		searchButton = findViewById(ViewIds.searchButton);

		closeButton = findViewById(ViewIds.closeButton);
		nameText = findViewById(ViewIds.nameText);
		operatorText = findViewById(ViewIds.operatorText);
		countryText = findViewById(ViewIds.countryText);
		statusText = findViewById(ViewIds.statusText);

		// Opened once here and closed in onDestroy; the block dialog writes through it while the
		// activity is alive.
		blockedDb = new CallBlockDatabase(getApplicationContext());
		blockedDb.open();

		rootLayout = findViewById(ViewIds.rootLayout);
		mainLayout = findViewById(ViewIds.mainLayout);
		footerLayout = findViewById(ViewIds.footerLayout);

		Bundle bundle = new Bundle();
		bundle.putString("Pop_Act", "Pop_Act");

		analytics.logEvent("Pop_Act", bundle);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Places a call to the number
		callButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// ACTION_CALL dials at once and needs the CALL_PHONE permission; without it
					// startActivity throws a SecurityException, which the catch turns into a toast
					// before closing the popup.
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + phoneNumber));
					startActivity(intent);
					finish();
				} catch (Exception e) {
					Toast.makeText(PopupAct.this, "Sorry, Exception Occured", Toast.LENGTH_SHORT).show();
					Log.e("call exception", e.getMessage());
					finish();
				}
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SearchEasy.class));
			}
		});

		// Opens SMS App at the selected number
		smsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent smsIntent = new Intent(Intent.ACTION_VIEW);
					smsIntent.putExtra("sms_body", "");
					smsIntent.putExtra("address", phoneNumber);
					smsIntent.setType("vnd.android-dir/mms-sms");
					startActivity(smsIntent);
					getIntent().removeExtra("Phoneno");
					finish();
				} catch (Exception e) {
					Toast.makeText(PopupAct.this, "Exception Occured", Toast.LENGTH_SHORT).show();
					getIntent().removeExtra("Phoneno");
					finish();
				}
			}
		});
		// Starts a lookup here; onResume, which runs after onCreate, starts another after
		// rereading the number.
		CallerLookupTask lookupTask = new CallerLookupTask();
		lookupTask.execute();
		moreSearchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SearchEasy.class));
			}
		});
		blockButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming stores the number in the blocked list and keeps the popup open;
				// declining closes the popup.
				AlertDialog.Builder builder = new AlertDialog.Builder(PopupAct.this);
				builder.setMessage("Are you sure want to block the contact");
				builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// contactName is null when the number has no contact, so the row is stored
						// with an empty name and the number.
						blockedDb.insertBlockedContact(contactName == null ? "" : contactName, phoneNumber);
						Toast.makeText(getApplicationContext(), "Contact has been blocked successfully", Toast.LENGTH_LONG).show();
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.create().show();
			}
		});
	}

	/**
	 * doInBackground runs off the UI thread and only writes fields; onPostExecute runs on the UI
	 * thread and only reads them into views, and AsyncTask makes the background writes visible to
	 * it.
	 */
	private class CallerLookupTask extends AsyncTask<String, Void, String> {
		// Looks up the operator and the contact for the phone number in the background
		@Override
		protected String doInBackground(String... param) {
			try {
				// Service codes and numbers with spaces, such as "*123#", skip the operator
				// lookup, so operatorName stays null and the popup shows "Operator not found".
				if (!phoneNumber.contains("*") && !phoneNumber.contains("#") && !phoneNumber.contains(" "))
					resolveOperator(phoneNumber);
			} catch (Exception e1) {
			}

			// lookupContactName runs the same query again and also rewrites contactId with the id
			// of its last row.
			contactId = lookupContactId(phoneNumber);
			contactName = lookupContactName(phoneNumber);
			String callerId = phoneNumber;
			return null;
		}

		// Updates the views
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// contactId is null when no contact matched, so Long.parseLong throws and the
				// outer catch leaves contactImage as it was.
				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(appContext.getContentResolver(), contactUri);
				if (input != null) {
					try {
						photoStream = new BufferedInputStream(input);
						contactPhoto = BitmapFactory.decodeStream(photoStream);
						contactImage.setImageBitmap(contactPhoto);
					} catch (Exception e) {
					}
				}
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Callers who are not in the contacts are shown by their raw number.
				if (contactName == null)
					nameText.setText(phoneNumber);
				else
					nameText.setText(contactName);
			} catch (Exception e) {
			}

			try {
				if (operatorName == null)
					operatorText.setText("Operator not found");
				else
					operatorText.setText(operatorName);
			} catch (Exception e) {
			}

			try {
				// Without a region from resolveOperator, the SIM's country name is shown instead;
				// an empty name, as when the SIM reports no country code, becomes "Unknown".
				if (stateName == null) {
					try {
						if (getSimCountry().length() > 0)
							countryText.setText(getSimCountry());
						else
							countryText.setText("Unknown");
					} catch (Exception e) {
						countryText.setText("Unknown");
					}

				} else
					countryText.setText(stateName);
			} catch (Exception e) {
			}

			try {
				// iconIndex holds a drawable id or 0, so a non-zero value goes straight to
				// setImageResource.
				if (iconIndex == 0) {
					operatorIcon.setImageResource(DrawableIds.noOperatorIcon);
				} else {
					try {
						operatorIcon.setImageResource(iconIndex);
					} catch (Exception e) {
					}
				}

			} catch (Exception e) {
			}

		}
	}

	// Looks up the contact id
	private String lookupContactId(String number) {
		Cursor phones = null;
		// Resets the shared field first, so a failed query returns null rather than an earlier
		// caller's id.
		contactId = null;

		try {
			// PhoneLookup matches the number against the numbers stored in contacts; when several
			// rows match, the loop keeps the id of the last one.
			phones = appContext.getContentResolver().query(
					Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
					new String[] { Contacts.DISPLAY_NAME, Contacts._ID }, null, null, null);
			if (phones != null) {
				while (phones.moveToNext()) {
					phones.getString(phones.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
					contactId = phones.getString(phones.getColumnIndexOrThrow(Contacts._ID));
				}
				phones.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactId;
	}

	// Looks Up Contact Name
	private String lookupContactName(String number) {
		Cursor phones = null;
		String name = null;

		try {
			phones = appContext.getContentResolver().query(
					Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
					new String[] { Contacts.DISPLAY_NAME, Contacts._ID }, null, null, null);
			if (phones != null) {
				// Like lookupContactId, keeps the last matching row and also writes contactId; the
				// name stays null when nothing matches or the query throws.
				String foundName = null;
				while (phones.moveToNext()) {
					foundName = phones.getString(phones.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
					contactId = phones.getString(phones.getColumnIndexOrThrow(Contacts._ID));
				}
				phones.close();
				name = foundName;
			}
		} catch (Exception e) {
		}
		return name;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		blockedDb.close();
	}
	/** lib to parse phone number and get region code and number type */
	public void parseNumber(String number, String defaultRegion) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {
			// A number with a leading + keeps its own country code, so with default "IN",
			// "+14155552671" gives region "US"; without a +, the number is read as a national
			// number of the default region.
			PhoneNumber phoneNumberProto = phoneUtil.parse(number, defaultRegion);
			// Keeps the type as the enum's name, such as "MOBILE".
			numberType = phoneUtil.getNumberType(phoneNumberProto) + "";

			isValidNumber = phoneUtil.isValidNumber(phoneNumberProto);
			// Null when the number fits no single region; resolveOperator then falls back to "IN"
			// for lookupNetwork.
			regionCode = phoneUtil.getRegionCodeForNumber(phoneNumberProto);
			final String message = "Country==>" + regionCode;
			// The lookup runs on a background thread, and a toast must be made on the UI thread.
			runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show());

		} catch (NumberParseException e) {
			// On a parse failure, regionCode and the other fields keep whatever values they held
			// before.
			System.err.println("NumberParseException was thrown: " + e.toString());
		}
	}

	/** Gets the display name of the SIM's country using telephony manager */
	public String getSimCountry() {
		// An empty ISO code, which is kept when the lookup throws, gives Locale("", "") with an
		// empty display country, and onPostExecute shows that as "Unknown".
		String countryIso = "";
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			countryIso = tm.getSimCountryIso().toUpperCase();
		} catch (Exception e) {
		}

		// The name is in the device's default language; for example, "IN" gives "India" on an
		// English device.
		Locale loc = new Locale("", countryIso);
		return loc.getDisplayCountry();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the last lookup's results so the lookup started in onResume does not show a
		// previous caller's operator or region.
		contactName = null;
		cachedName = null;
		operatorName = null;
		stateName = null;
		areaCode = null;
		operatorCode = null;
		iconIndex = 0;
		numberPrefix = null;
	}
	String networkName, networkArea;

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the static number, which may have changed while paused, and repeats the lookup
		// into the fields that onPause cleared.
		phoneNumber = CallStateReceiver.incomingNumber;
		CallerLookupTask lookupTask = new CallerLookupTask();
		lookupTask.execute();
	}
	public void lookupNetwork(String num, String ccode) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		// Reset first, so resolveOperator's trim() calls see "" rather than null or an earlier
		// caller's values when parsing fails.
		networkArea = networkName = "";
		try {
			PhoneNumber phoneNumberProto = phoneUtil.parse(num, ccode);
			PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();
			PhoneNumberToCarrierMapper carrierMapper = PhoneNumberToCarrierMapper.getInstance();
			// Both mappers answer from data bundled with libphonenumber and return "" when they
			// know no carrier or area; the carrier is the one first assigned to the number's
			// range.
			networkName = carrierMapper.getNameForNumber(phoneNumberProto, Locale.ENGLISH);
			networkArea = geocoder.getDescriptionForNumber(phoneNumberProto, Locale.ENGLISH);
			final String message = "Network: " + networkName + " Area" + networkArea;
			runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show());
		} catch (NumberParseException e) {
			e.printStackTrace();
		}
	}
	public void resolveOperator(String num) {
		try {
			// Uses the fixed default "IN", so a number without a country code is taken as Indian.
			parseNumber(num, "IN"); // to get region and type using google phone number
												// utils lib
		} catch (Exception e1) {
		}

		try {
			if (regionCode != null) {
				lookupNetwork(num, regionCode); // to get the carrier name and the area of the number
			} else {

				lookupNetwork(num, "IN");
			}
		} catch (Exception e1) {
		}

		try {
			// Only IN and US numbers go to the prefix table. A null regionCode throws here, and
			// the outer catch leaves operatorName and stateName unset.
			if (!(regionCode.equals("IN") || regionCode.equals("US"))) {
				// Other regions rely on libphonenumber alone. A blank carrier becomes "Unknown",
				// and a blank area becomes the region's country name, so "GB" gives "United
				// Kingdom" in English.
				if (networkName.trim().equals(""))
					operatorName = "Unknown";
				else
					operatorName = networkName;
				if (networkArea.trim().equals(""))
					stateName = new Locale("", regionCode).getDisplayCountry();
				else
					stateName = networkArea;

			}
			else {
				// Finds the prefix of incoming number here
				if (num.length() > 0 && num.length() > 4) {
					try {
						if (num.contains("+91"))
							numberPrefix = num.substring(3, 7);
						else if (num.contains("+1"))
							numberPrefix = num.substring(2, 5);
						else if (num.contains("+001"))
							numberPrefix = num.substring(4, 7);
						else if (num.substring(0, 2).contains("91"))
							numberPrefix = num.substring(2, 6);
						else if (num.substring(0, 1).contains("1"))
							numberPrefix = num.substring(1, 4);
						else if (num.substring(0, 3).contains("001"))
							numberPrefix = num.substring(3, 6);
						else if (num.substring(0, 1).contains("0"))
							numberPrefix = num.substring(1, 5);
						else if (num.substring(0, 1).contains("+"))
							numberPrefix = num.substring(1, 5);
						else
							numberPrefix = num.substring(0, 4);
					} catch (Exception e) {
					}
				}

				// This gets the corresponding circle for a given number
				try {
					// Opens a NumberDatabase on each lookup; if opening or querying fails,
					// operatorList is null and the libphonenumber fallback below is used.
					operatorDb = new NumberDatabase(appContext);
					if (regionCode.equals("IN") || regionCode.equals("US"))
						operatorList = operatorDb.findOperators(numberPrefix);
					else
						operatorList = null;

				} catch (Exception e) {
					operatorList = null;
				}
				if ((operatorList != null) && (operatorList.size() > 0)) {
					Iterator iterator = operatorList.iterator();
					// only the first match is used
					if (iterator.hasNext()) {
						// The row's city field gives the operator name, its country field the
						// state, and its code the index into operatorIcons.
						LocationInfo location = (LocationInfo) iterator.next();
						Log.d("Name: ",
								"OperatorName: " + location.getCity() + " ,State Name: " + location.getCountry() + " ,Icon Val: " + location.getCode());
						operatorName = location.getCity();
						stateName = location.getCountry();
						iconIndex = operatorIcons[location.getCode()];
						areaCode = location.getIsdCode();
						operatorCode = location.getCountryCode();
					}
				} else {
					// Uses the same libphonenumber fallback as other regions when the prefix table
					// has no row for the prefix.
					if (networkName.trim().equals(""))
						operatorName = "Unknown";
					else
						operatorName = networkName;
					if (networkArea.trim().equals(""))
						stateName = new Locale("", regionCode).getDisplayCountry();
					else
						stateName = networkArea;
				}
			}
		} catch (Exception e) {
		}
	}
}
