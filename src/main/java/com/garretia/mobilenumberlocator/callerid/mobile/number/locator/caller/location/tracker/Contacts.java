/*
 * Lists the device's contacts that have a phone number, each shown with an operator, a state and
 * an icon looked up from a prefix of its digits. The user can call, message or block a contact
 * from a long-press menu, and a tap shows an interstitial ad before ContactsCallActivity opens.
 * onCreate asks for location and contacts permissions on API 23 and higher, then starts
 * ContactsLoadTask. That task runs loadContacts off the main thread, filling the static
 * contactList with maps keyed "name", "no", "operator", "state" and "icon", which ContactsAdapter
 * then renders. A permission result that includes READ_CONTACTS runs the load again.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.NumberDatabase;
import app.norletec.DrawableIds;
import app.norletec.LayoutIds;
import app.norletec.LocationInfo;
import norletec.MenuIds;
import app.norletec.ViewIds;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Contacts extends AppCompatActivity implements MaxAdListener {
	ListView contactListView;
	
	/**
	 * Static and shared by every instance of this screen; each load clears it before refilling,
	 * and the adapter is handed this same list.
	 */
	static ArrayList contactList = new ArrayList();
	
	ProgressDialog progressDialog;

	public Context appContext;

	Cursor contactsCursor,phoneCursor;
	String contactName,phoneDigits;
	String selectedName,selectedNumber;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	List operatorList;
	String operatorPrefix;
	/**
	 * Set by both the click and the long-click listener; onContextItemSelected relies on the long
	 * click having set it before the menu appears.
	 */
	static int selectedIndex;
	Boolean isFlagged=false;
	
	private ShareActionProvider shareProvider;

	// will handle your share intent
	private Intent createShareIntent() {
		// A plain-text share intent that onCreateOptionsMenu hands to the share provider of the
		// menu's share item.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Caller Location Tracker App");
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				"Please Download Caller Location Tracker App from Google Play: https://play.google.com/store/apps/details?id=com.onexsoftech.callerlocation");
		return shareIntent;
	}

	ProgressDialog waitDialog;
	/**
	 * Rebuilt on each permission request; holds the names of permissions that are missing and need
	 * no rationale.
	 */
	List pendingPermissions;

	private MaxInterstitialAd interstitialAd;

	Boolean isLoaded=false;
	Boolean isNumberFound=true;

	/**
	 * Adds the permission to permissionsRequired when it is not granted. Returns false only when
	 * it is missing and no rationale should be shown, which includes a first request; otherwise it
	 * returns true.
	 */
	private boolean requestPermissionIfNeeded(List permissionsRequired,String permission){
		if (ContextCompat.checkSelfPermission(Contacts.this, permission) !=
				PackageManager.PERMISSION_GRANTED) {
			permissionsRequired.add(permission);
			if (!ActivityCompat.shouldShowRequestPermissionRationale(Contacts.this, permission)) {
				return false;
			}
			return true;
		}else{
			//You need not request the permission.
			return true;
		}
	}

	private void requestLocationPermissions(){
		pendingPermissions = new ArrayList();
		List permissionsRequired = new ArrayList();

		if(!requestPermissionIfNeeded(permissionsRequired,Manifest.permission.ACCESS_FINE_LOCATION)){
			pendingPermissions.add("ACCESS_FINE_LOCATION");
		}

		if(!requestPermissionIfNeeded(permissionsRequired,Manifest.permission.ACCESS_COARSE_LOCATION)){
			pendingPermissions.add("ACCESS_COARSE_LOCATION");
		}

		if(!requestPermissionIfNeeded(permissionsRequired,Manifest.permission.READ_CONTACTS)){
			pendingPermissions.add("READ_CONTACTS");
		}

		// Both branches request every missing permission under request code 1, which
		// onRequestPermissionsResult matches.
		if(permissionsRequired.size()>0){
			if(pendingPermissions.size()>0){
				String needPermissions="You need to grant access to "+pendingPermissions.get(0);
				for(int i=1;i<pendingPermissions.size();i++){
					needPermissions+=", "+pendingPermissions.get(i);
				}

				ActivityCompat.requestPermissions(Contacts.this,
						(String[])permissionsRequired.toArray(new String[permissionsRequired.size()]),
						1);
			}
			else{
				ActivityCompat.requestPermissions(Contacts.this,
						(String[])permissionsRequired.toArray(new String[permissionsRequired.size()]),
						1);
			}
		}
	}

	int retryCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.contactsScreen);

		try {
			this.appContext=getApplicationContext();
			this.prefs=PreferenceManager.getDefaultSharedPreferences(this);
			this.prefsEditor=this.prefs.edit();
			
			statusText = findViewById(ViewIds.statusText);
			contactListView = findViewById(ViewIds.contactList);
			// Opened here and closed in onDestroy; the "Add to Block list" menu item writes to it.
			blockListStore=new CallBlockDatabase(this);
			blockListStore.open();
			
			registerForContextMenu(contactListView);

			
			
			waitDialog = new ProgressDialog(Contacts.this);
			// Below API 23, permissions are granted at install time, so no runtime request is
			// made.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
				requestLocationPermissions();
			}
			
			try{
				// The load starts at once, possibly before contacts access is granted;
				// onRequestPermissionsResult starts it again when READ_CONTACTS is answered.
				new ContactsLoadTask().execute();
				
			}
			catch(Exception eReg){
			}
				
			   contactListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
	               @Override
	               public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
	                  // Returning false lets the long press go on to open the context menu
	                  // registered above.
	                  selectedIndex=position;
					return false;
	               }
	               });
			   
			   contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		               @Override
		               public void onItemClick(AdapterView parent, View view, int position, long id) {
		            	   try{
		            		   contactListView.getItemAtPosition(position);
		            		   
		            		   selectedIndex=position;
			   				   // The ad flow ends by opening ContactsCallActivity, whether the ad
			   				   // closes, fails to load or fails to display.
			   				   showInterstitialAd();
		            	   }
		            	   catch(Exception er){
		            		
		            	   }
		               }
		               });
		} catch (Exception e) {
		}
	}

	TextView statusText;
	/**
	 * onPreExecute shows a progress dialog, doInBackground clears and refills contactList, and
	 * onPostExecute binds the list or shows a status message. The prefix returned is the one
	 * computed for the last contact processed, and onPostExecute does not use it.
	 */
	private class ContactsLoadTask extends AsyncTask<String, Integer,String> {

		@Override
		protected String doInBackground(String... params) {
			try{
				contactList.clear();
			}
			catch(Exception er){
			}

			try{
				loadContacts();
			}
			catch(Exception ee){
			}
			return operatorPrefix;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
			      // progressDialog is created in onPreExecute; if that failed, the null access
			      // here is caught by the outer handler and nothing is bound.
			      if(progressDialog.isShowing()){
			
				      progressDialog.dismiss();
			    }
			
				if(contactList.size()>0){
				  try{
					  statusText.setVisibility(View.GONE);
					  contactListView.setAdapter(new ContactsAdapter(appContext, contactList));
				  }
				  catch(Exception exLoad){
					  statusText.setText("Exception occured while retriving your contacts.");
					  statusText.setVisibility(View.VISIBLE);
				  }
				  
				}
				else{
					 statusText.setText("NO CONTACTS EXISTS.");
					 statusText.setVisibility(View.VISIBLE);
				}
			  }
			  catch(Exception oo){
			  }
		}
		@Override
		protected void onPreExecute() {
			try{
			progressDialog = new ProgressDialog(Contacts.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
			}
			  catch(Exception exPre){
			  }
		}
	}
	CallBlockDatabase blockListStore;
	
	static int defaultCount=2;
	
	private void loadContacts() {
		// Indexed by LocationInfo.getCode(), so a code must fall in 0 to 24; index 0 is the
		// default icon used for unknown numbers.
		Integer[] iconIds={DrawableIds.defaultOperatorIcon, DrawableIds.operatorIcon1, DrawableIds.operatorIcon2, DrawableIds.operatorIcon3, DrawableIds.operatorIcon4, DrawableIds.operatorIcon5, DrawableIds.operatorIcon6, DrawableIds.operatorIcon7, DrawableIds.operatorIcon8, DrawableIds.operatorIcon9, DrawableIds.operatorIcon10, DrawableIds.operatorIcon11, DrawableIds.operatorIcon12, DrawableIds.operatorIcon13, DrawableIds.operatorIcon14, DrawableIds.operatorIcon15, DrawableIds.operatorIcon16, DrawableIds.operatorIcon17, DrawableIds.operatorIcon18, DrawableIds.operatorIcon19, DrawableIds.operatorIcon20, DrawableIds.operatorIcon21, DrawableIds.operatorIcon22, DrawableIds.operatorIcon23, DrawableIds.operatorIcon24};
		
	  try{
		// Queries every contact with all columns; each contact with a number is then queried again
		// for its phone rows.
		contactsCursor = getApplicationContext().getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

           while (contactsCursor.moveToNext()) {
		 String contactId = contactsCursor.getString(contactsCursor
						.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
				
		       	// HAS_PHONE_NUMBER is "1" for contacts with at least one number; all other
		       	// contacts are skipped entirely.
		       	if (contactsCursor
				.getString(
						contactsCursor
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
					.equalsIgnoreCase("1")) {

			// Filters phone rows by this contact's id; only the first row is read, so a contact
			// with several numbers appears once.
			phoneCursor = getApplicationContext().getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
					null, null);

			phoneCursor.moveToFirst();
			try{
				phoneDigits = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
				// Keeps digits only, so "+12 (34) 567-89" becomes "123456789".
				phoneDigits = phoneDigits.replaceAll("[^0-9]", "");
			}
			catch(Exception er){
				// Reading from an empty cursor throws, which leaves phoneDigits null and skips the
				// contact below.
				phoneDigits=null;
			}
			phoneCursor.close();
			try{
				contactName = contactsCursor
						.getString(contactsCursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					
					}
			catch(Exception ex){
			}

			// contacts whose number could not be read are left out
			if(phoneDigits==null){
				continue;
			}
			
			HashMap map = new HashMap();
				try{
					isNumberFound=true;
		            
		            if(phoneDigits.length()>0){
		            	// Numbers of four digits or fewer are marked as not found.
		            	if(phoneDigits.length()>4){
		            	  try{
		            		if(phoneDigits.contains("+91")){	          
		            			operatorPrefix=phoneDigits.substring(3,7);
		            		}
		            		else{
		            			if(phoneDigits.contains("+1")){
		            				operatorPrefix=phoneDigits.substring(2,5);
		            			}
		            			else{
		            				if(phoneDigits.contains("+001")==true){
		            					operatorPrefix=phoneDigits.substring(4,7);	
		            				}
		            				else{
		            					// The prefix depends on how the digits start: "91" takes
		            					// the four digits after it, so "919812345678" gives
		            					// "9812"; a leading "1" takes the next three, so
		            					// "12125550100" gives "212".
		            					if(phoneDigits.substring(0,2).contains("91")){
		    		            			operatorPrefix=phoneDigits.substring(2,6);
		    		            		}
		            					else{
		            						if(phoneDigits.substring(0,1).contains("1")){
		        	            				operatorPrefix=phoneDigits.substring(1,4);
		        	            			}
		            						else{
		            							// This check comes before the single "0" check
		            							// below, so "0012125550100" gives "212" rather than
		            							// the four digits after the first zero.
		            							if(phoneDigits.substring(0,3).contains("001")){
			    		            				operatorPrefix=phoneDigits.substring(3,6);
			    		            			}
		            							else{
		            								if(phoneDigits.substring(0,1).contains("0")){
		            									operatorPrefix=phoneDigits.substring(1,5);
			    		            				}
			    		            				else{
			    		            					if(phoneDigits.substring(0,1).contains("+")){
			            	            					operatorPrefix=phoneDigits.substring(1,5);
			            	            				}
			    		            					else{
			    		        		            			// With no known lead, the first four digits are
			    		        		            			// used, so "9812345678" gives "9812".
			    		        		            			operatorPrefix=phoneDigits.substring(0,4);
			    		            					}
			    		            				}
		            							}
		            						}
		            					}
		            				}
		            			}
		            		}
		            	  }
		            	  catch(Exception exPrefix){
		            		  // a number too short for its prefix is treated as unknown
		            		  isNumberFound=false;
		            	  }
		            	}
		            	else{
		            		isNumberFound=false;
		            	}
		            }
		            else{
		            	isNumberFound=false;
		            }
		            
		            
				  if(isNumberFound==false){
					 
				          map.put("operator", "Number not found.");
				          map.put("state", "");
				          map.put("icon", iconIds[0]);
				       
				  }
				  else{
				

					  if(phoneDigits.length()>0) {
						  // A new NumberDatabase is created for each contact and queried with the
						  // prefix computed above.
						  operatorList=(new NumberDatabase(appContext)).findOperators(operatorPrefix);

						  if(operatorList.size()>0){
						    // When several operators match, each one overwrites the same keys, so
						    // the last match is shown.
						    for(Iterator iterator = operatorList.iterator(); iterator.hasNext();) {
					
							LocationInfo location = (LocationInfo) iterator.next();
					        	String myString="OperatorName: "+location.getCity()+" ,State Name: "+location.getCountry()+" ,Icon Val: "+location.getCode();
					          map.put("operator", location.getCity());
					          map.put("state", location.getCountry());
					          // The operator's code picks the icon; a code outside 0 to 24 throws,
					          // and the outer handler leaves the map without operator, state or
					          // icon keys.
					          map.put("icon", iconIds[location.getCode()]);
					          Log.d("Name: ",myString);
					        }
						  }
					    else{
					          map.put("operator", "Number not found.");
					          map.put("state", "");
					          map.put("icon", iconIds[0]);
					    }
					  }
					
				  }
				}
				catch(Exception objEx){
				}
				
			  try{
				  map.put("name", contactName);
				  map.put("no", phoneDigits);
				  
				  // Every contact with a readable number is added, whether or not an operator was
				  // found.
				  contactList.add(map);
			  }
			  catch(Exception exAdd){
			  }
		 }
		}
		
		// Any exception before this line skips the close along with the rest of the load.
		contactsCursor.close();
	  }
	  catch(Exception er){
	  }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(MenuIds.contactsMenu, menu);
		MenuItem shareItem = menu.findItem(ViewIds.menuShare);

		// get the share provider of the menu item
		shareProvider = (ShareActionProvider) MenuItemCompat  .getActionProvider(shareItem);
		// The share item's provider sends the share text built in createShareIntent.
		shareProvider.setShareIntent(createShareIntent());
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		blockListStore.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	public class ContactsAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList contacts;
		public ContactsAdapter(Context applicationContext,
				ArrayList contactList) {
			super();
			this.contacts = contactList;
			inflater = LayoutInflater.from(applicationContext);
		}
		
		public int getCount() {
			return contacts.size();
		}

		public Object getItem(int position) {
			return contacts.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView photoView;
			ImageView iconView;
			TextView nameView;
			TextView operatorView;
			TextView numberView;
			TextView stateView;
			TextView extraView;
		}

		/**
		 * Uses the view-holder pattern: a new row is inflated and its child views cached in the
		 * tag, while a recycled row reuses the cached views.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
		  try{
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(LayoutIds.contactRow, null);
				holder = new ViewHolder();
				holder.photoView = convertView.findViewById(ViewIds.contactPhoto);

				holder.iconView = convertView.findViewById(ViewIds.operatorIcon);

				holder.nameView = convertView.findViewById(ViewIds.contactName);
				holder.extraView = convertView.findViewById(ViewIds.contactExtra);
				holder.stateView = convertView.findViewById(ViewIds.contactState);
				holder.numberView = convertView.findViewById(ViewIds.contactNumber);
				holder.operatorView = convertView.findViewById(ViewIds.contactOperator);
				
				
				 
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			
				// The icon is stored as a boxed drawable id taken from the icon table in
				// loadContacts.
				int iconId=(Integer)((HashMap)contacts.get(position)).get("icon");
				holder.iconView.setImageDrawable(getResources().getDrawable(iconId));
				
				holder.nameView.setText(((HashMap)contacts.get(position)).get("name")
					.toString());
				
				// The extra text and the photo are hidden on every row.
				holder.extraView.setVisibility(View.GONE);
		
		        holder.photoView.setVisibility(View.GONE);
		        
				holder.stateView.setText(((HashMap)contacts.get(position)).get("state")
							.toString());
							
				holder.numberView.setText(((HashMap)contacts.get(position)).get("no")
							.toString());
				holder.operatorView.setText(((HashMap)contacts.get(position)).get("operator")
							.toString());
						
						
		   }catch(Exception minor){
		   }
		   return convertView;
	  }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1, from requestLocationPermissions, is handled; the CALL_PHONE request
		// uses code 2 and gets no handling here.
		if (requestCode == 1) {
			if(grantResults.length==pendingPermissions.size()){
				for(int i=0;i<pendingPermissions.size();i++){
					int grantResult=grantResults[i];
				}
			}

			pendingPermissions.size();
			// The first load ran before contacts could be read, so they are loaded again.
			if (Arrays.asList(permissions).contains(Manifest.permission.READ_CONTACTS)) {
				new ContactsLoadTask().execute();
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
			  menu.setHeaderTitle("Select");  
			  // All three items share the view's id as their item id, so onContextItemSelected
			  // tells them apart by title.
			  menu.add(Menu.NONE, v.getId(), 0, "Call");  
			  menu.add(Menu.NONE, v.getId(), 0, "Message");  
			 
			  menu.add(Menu.NONE, v.getId(), 0, "Add to Block list");  
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Reads the row recorded by the long click that opened this menu.
		selectedName=((HashMap)contactList.get(selectedIndex)).get("name").toString();
		selectedNumber=((HashMap)contactList.get(selectedIndex)).get("no").toString();
		
		if(item.getTitle()=="Message"){  
		  try{
			 Intent i=new Intent(Intent.ACTION_VIEW);
		     i.putExtra("sms_body", "");
		     i.putExtra("address",selectedNumber);
		     // Opens the messaging app with the selected number as the address and an empty body.
		     i.setType("vnd.android-dir/mms-sms");
		     Contacts.this.startActivity(i);
		  }
		  catch(Exception erm){
		  }
		  }
		  else{  
		    if(item.getTitle()=="Call"){  
		      
		      try{
		        // Dials directly without a confirmation screen.
		        Intent i=new Intent(Intent.ACTION_CALL);  
		        i.setData(Uri.parse("tel:"+selectedNumber));
		        startActivity(i);
		       }
		       catch(Exception eC){
		        // The call needs CALL_PHONE, which is asked for here; Call then works once granted.
		        ActivityCompat.requestPermissions(Contacts.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
			   }
		      
		      }
		      else{  
                   if(item.getTitle()=="Add to Block list"){
		      
					                  try{
					                	  // When the contact's name is just its number, the block
					                	  // list stores "Unknown" as the name.
					                	  if(selectedName.equals(selectedNumber)){
					                		  selectedName="Unknown";
					                	  }
					                	  blockListStore.insertBlockedContact(selectedName, selectedNumber);
					                	  
					                	  Toast.makeText(getApplicationContext(), "Contact added to Blocklist.", Toast.LENGTH_LONG).show();
					                  }
					                  catch(Exception er){
					                  }
                   }
		        else{
		          // Returning false for an unknown item lets normal menu processing continue.
		          return false;
		        }
		        }
		    }
		return true;
	}

	public void openCallActivity(){
		// Started from the application context, with no extras passed.
		Intent openActivity = new Intent(getApplicationContext(), ContactsCallActivity.class);
		startActivity(openActivity);
	}
	
         /**
          * Shows a wait dialog that cannot be cancelled and loads a new interstitial on each tap.
          * ContactsCallActivity opens once the ad is closed or fails to load or display.
          */
         void showInterstitialAd() {
		waitDialog.setMessage("loading...");
		waitDialog.show();
		waitDialog.setCancelable(false);

		final Handler handler = new Handler();
		// After 5.8 seconds the wait dialog is dismissed even if no ad callback has done so; the
		// destroyed check keeps the dialog from being touched after the activity is gone.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isDestroyed()) {
					return;
				}

				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
			}
		}, 5800);

		// A new ad object is created and loaded on each tap, with this activity as the listener
		// for the callbacks below.
		interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", Contacts.this);
		interstitialAd.setListener(Contacts.this);

		// Load the ad
		interstitialAd.loadAd();
	}


	@Override
	public void onAdLoaded(MaxAd maxAd) {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		// The ad is shown only if it reports ready; otherwise nothing opens from this callback.
		if(interstitialAd.isReady()){
			interstitialAd.showAd();
		}
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError maxError) {
		// A failed load goes straight to ContactsCallActivity; the wait dialog is left for the
		// delayed dismiss to close.
		openCallActivity();
	}

	@Override
	public void onAdDisplayed(MaxAd maxAd) {

	}

	@Override
	public void onAdHidden(MaxAd maxAd) {
		// Closing the ad is the usual path to ContactsCallActivity.
		openCallActivity();
	}

	@Override
	public void onAdClicked(MaxAd maxAd) {

	}

	@Override
	public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
		// A failed display also opens ContactsCallActivity, so a tap never ends on the list
		// screen.
		openCallActivity();
	}
}
