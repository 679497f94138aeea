/*
 * Shows the device call log as a list, with each row tagged by an operator and region looked up
 * from the number's prefix. onCreate opens the block-list database and starts LoadCallLogsTask.
 * That task clears the shared static callLogList in the background and fills it through
 * loadCallLogs with one HashMap per call. On the UI thread it then attaches a CallLogAdapter or
 * shows the empty message. A long press records selectedPosition, and the context menu then calls,
 * messages or blocks that row's number; a tap opens CallActivity.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.NumberDatabase;
import app.norletec.LocationInfo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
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
import androidx.core.view.MenuItemCompat;

import com.safedk.android.utils.Logger;

import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CallLogs extends AppCompatActivity
{
    public Context context;
    /**
     * Static, so the position set by the long-click listener is the one onContextItemSelected
     * reads; it indexes callLogList.
     */
    static int selectedPosition = 0;
    String number;
    ListView listView;
    TextView emptyView;
    static int clickCount = 2;
    /**
     * Static list of per-call HashMaps keyed phno, no, date, duration, operator, state, icon and
     * calltype. It is shared by every instance, cleared at the start of each load and read by the
     * adapter.
     */
    static ArrayList callLogList = new ArrayList();

    /**
     * validNumber and rowFailed are reset at the top of each loadCallLogs iteration. validNumber
     * decides between an operator lookup and the Number not found row.
     */
    Boolean loaded = false, rowFailed = false, validNumber = true;
    /**
     * prefix keeps the last prefix computed by loadCallLogs and is what LoadCallLogsTask returns.
     */
    String selectedPhone, selectedNumber, prefix;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Opened in onCreate and closed in onDestroy; only Add to Block list uses it.
     */
    CallBlockDatabase blockListDb;
    List operatorList;
    ProgressDialog progressDialog;
    private ShareActionProvider shareProvider;
    int rowPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_tabs);
        try {
            this.context = this.getApplicationContext();

            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferencesEditor = preferences.edit();


            emptyView = findViewById(R.id.empty_view);
            listView = findViewById(R.id.callLogListView);


            blockListDb = new CallBlockDatabase(this);
            blockListDb.open();
            //Register ListView for context menu support
            registerForContextMenu(listView);
            try {
                // execute runs the load on a background thread, after onPreExecute has shown the
                // progress dialog.
                new LoadCallLogsTask().execute();
            } catch (Exception e) {
            }


            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                    selectedPosition = position;


                    // Returning false leaves the long press unconsumed, so the context menu
                    // registered on the list still opens and uses this position.
                    return false;
                }
            });

            // Handle on item click of contact in listview
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        listView.getItemAtPosition(position);
                        selectedPosition = position;
                        clickCount += 1;
                        Intent callScreen = new Intent(getApplicationContext(), CallActivity.class);
                        // No extras are attached to the intent.
                        safeStartActivity(CallLogs.this, callScreen);
                    } catch (Exception e) {
                    }
                }
            });

        }catch (Exception e){

        }



    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Select");
        // Every item gets the list view's id, so onContextItemSelected tells them apart by title
        // text.
        menu.add(0, v.getId(), 0, "Call");
        menu.add(0, v.getId(), 0, "Message");
        menu.add(0, v.getId(), 0, "Add to Block list");

    }

    //Provide the Share option for our app.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_main, menu);
            MenuItem item = menu.findItem(R.id.action_share);
            shareProvider = (ShareActionProvider) MenuItemCompat
                    .getActionProvider(item);
            // Any failure here, such as a missing share item, is swallowed and the menu still
            // shows.
            shareProvider.setShareIntent(createShareIntent());
        } catch (Exception e) {

        }
        return true;
    }

    //Create the share intent to share the app to others.
    private Intent createShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Caller Location Tracker App");
            intent.putExtra(Intent.EXTRA_TEXT, "Please Download Caller Location Tracker App from Google Play: " + "https://play.google.com/store/apps/details?id=com.example.callertracker");
        } catch (Exception e) {

        }
        return intent;
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Both lookups use the static selectedPosition from the last long press. phno is the
        // cached name, or the number when there is none, and no is always the raw number.
        selectedPhone = ((HashMap) callLogList.get(selectedPosition)).get("phno").toString();
        selectedNumber = ((HashMap) callLogList.get(selectedPosition)).get("no").toString();


        if (item.getTitle() == "Call") {
            try {

                // ACTION_CALL dials directly, and without CALL_PHONE the start throws a
                // SecurityException that lands in the catch below.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + selectedNumber));

                safeStartActivity(this, callIntent);

            } catch (Exception e) {
                // The call needs CALL_PHONE, which is asked for here; Call then works once granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
            }

            return true;
        } else if (item.getTitle() == "Message") {

            try {

                // Opens the messaging app with the number as address and an empty body.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.putExtra("sms_body", "");
                smsIntent.putExtra("address", selectedNumber);
                smsIntent.setType("vnd.android-dir/mms-sms");

                safeStartActivity(this, smsIntent);

            } catch (Exception e) {
            }

            return true;
        } else if (item.getTitle() == "Add to Block list") {

            try {

                // phno equals no when the call log had no cached name, so the entry is stored
                // under Unknown instead of repeating the number.
                if (selectedPhone.equals(selectedNumber)) {
                    selectedPhone = "Unknown";
                }
                this.blockListDb.insertBlockedContact(selectedPhone, selectedNumber);
                Toast.makeText(getApplicationContext(), "Contact added to Blocklist.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {

            }
            return true;
        } else {
            return false;
        }
    }

    //To get the call logs details for showing in Call Logs Tab
    private void loadCallLogs() {

        try {

            // Order matters: index 0 is outgoing, 1 incoming and 2 missed, matching the switch on
            // call type below.
            Integer[] callTypeIcons = {R.drawable.ic_action_call, R.drawable.ic_action_received,
                    R.drawable.ic_action_missed};

            // Index 0 is the generic location image used for unknown numbers; other indexes are
            // chosen by LocationInfo.getCode().
            Integer[] operatorImages = {R.drawable.loc, R.drawable.airtel, R.drawable.docomo, R.drawable.jio, R.drawable.reliance,
                    R.drawable.vodafone, R.drawable.brazil, R.drawable.nz, R.drawable.uk, R.drawable.aus, R.drawable.nepal,
                    R.drawable.unknown, R.drawable.bangladesh, R.drawable.canada, R.drawable.china, R.drawable.egypt,
                    R.drawable.indonesia, R.drawable.russia, R.drawable.us, R.drawable.israil, R.drawable.newjersey,
                    R.drawable.newyork, R.drawable.washingtondc, R.drawable.california, R.drawable.southafrica};

            // A null projection reads every column, and the DATE DESC order puts the newest calls
            // first.
            Cursor callsCursor = this.getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    null, null, null, android.provider.CallLog.Calls.DATE + " DESC");

            // These column indexes are looked up once, while DATE and DURATION are looked up again
            // on every row.
            int nameIndex = callsCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);

            int numberIndex = callsCursor.getColumnIndex(CallLog.Calls.NUMBER);

            int typeIndex = callsCursor.getColumnIndex(CallLog.Calls.TYPE);


            try {
                // Add all call logs to the list
                while (callsCursor.moveToNext()) {

                    validNumber = true;
                    rowFailed = false;
                    rowPosition = 0;
                    String name = callsCursor.getString(nameIndex);
                    // A hidden caller's number may be null; it is read as "", like a withheld one.
                    number = callsCursor.isNull(numberIndex) ? "" : callsCursor.getString(numberIndex);
                    String callType = callsCursor.getString(typeIndex);
                    // DATE is in milliseconds and is formatted with the locale's date-time style.
                    long callDate = callsCursor.getLong(callsCursor.getColumnIndex(CallLog.Calls.DATE));

                    String dateTime = DateFormat.getDateTimeInstance().format(new Date(callDate));
                    long callDuration = callsCursor.getLong(callsCursor.getColumnIndex(CallLog.Calls.DURATION));
                    // The call log stores duration in seconds, and multiplying by 1000 gives the
                    // milliseconds formatDuration expects.
                    String duration = formatDuration(callDuration * 1000);

                    // Create a Hash map of Strings and objects to store value in key and pair format,
                    // as we are using BaseAdapter to display the list of call logs.
                    HashMap callLogHash = new HashMap();
                    // Only numbers of at least five characters get a prefix; shorter or empty ones
                    // go straight to the Number not found row.
                    if (number.length() > 0 && number.length() > 4) {
                        try {

                            // Branch order decides the prefix, and contains matches anywhere in
                            // the string. For example, +919876543210 gives 9876, +14155550123
                            // gives 415, 14155550123 gives 415, 09876543210 gives 9876 and
                            // 9876543210 gives 9876.
                            if (number.contains("+91")) {
                                prefix = number.substring(3, 7);
                            } else if (number.contains("+1")) {
                                prefix = number.substring(2, 5);
                            } else if (number.contains("+001")) {
                                prefix = number.substring(4, 7);
                            } else if (number.substring(0, 2).contains("91")) {
                                prefix = number.substring(2, 6);
                            } else if (number.substring(0, 1).contains("1")) {
                                prefix = number.substring(1, 4);
                            } else if (number.substring(0, 3).contains("001")) {
                                prefix = number.substring(3, 6);
                            } else if (number.substring(0, 1).contains("0")) {
                                prefix = number.substring(1, 5);
                            } else if (number.substring(0, 1).contains("+")) {
                                prefix = number.substring(1, 5);
                            } else {
                                prefix = number.substring(0, 4);
                            }

                        } catch (Exception e) {
                            // A number too short for its branch, such as +9112 where substring(3,
                            // 7) runs past the end, throws here and the row falls back to Number
                            // not found.
                            validNumber = false;

                        }
                    } else {
                        validNumber = false;
                    }
                    //If valid number then find location else put im as unknown
                    if (validNumber) {
                        try {

                            // A new NumberDatabase is created for each row.
                            NumberDatabase dbh = new NumberDatabase(this.context);

                            int icon = 0;
                            // findOperators takes the prefix chosen above, and an empty result
                            // leads to the generic row.
                            this.operatorList = dbh.findOperators(prefix);
                            String log;

                            // With several matches each one overwrites the same keys, so the last
                            // LocationInfo decides what the row shows.
                            if (this.operatorList.size() > 0) {


                                for (Iterator i = this.operatorList.iterator(); i.hasNext(); ) {
                                    LocationInfo location = (LocationInfo) i.next();
                                    log = "OperatorName: " + location.getCity() + " ,State Name: "
                                            + location.getCountry() + " ,Icon Val: " + location.getCode();

                                    // The city is stored as operator and the country as state, and
                                    // these keys fill the row's operator and state texts.
                                    callLogHash.put("operator", location.getCity());
                                    callLogHash.put("state", location.getCountry());

                                    // getCode() indexes operatorImages and must lie in 0..24.
                                    // Outside that range it throws, and the row is still added
                                    // without operator, state or icon.
                                    icon = operatorImages[location.getCode()];

                                    callLogHash.put("icon", icon);

                                    Log.d("Name: ", log);
                                }
                            } else {


                                icon = operatorImages[0];

                                // A prefix with no match still gets the generic image at index 0.
                                callLogHash.put("operator", "Number not found.");
                                callLogHash.put("state", "");
                                callLogHash.put("icon", icon);
                            }
                        } catch (Exception e) {
                        }

                    } else {

                        callLogHash.put("operator", "Number not found.");
                        callLogHash.put("state", "");
                        callLogHash.put("icon", operatorImages[0]);
                    }


                    try {

                        // phno is what the list shows: the cached contact name when present,
                        // otherwise the number itself.
                        if (name != null) {
                            callLogHash.put("phno", name);
                        } else {
                            callLogHash.put("phno", number);
                        }

                        callLogHash.put("no", number);
                        callLogHash.put("date", dateTime);
                        callLogHash.put("duration", duration);

                        //Store the image for particular call type
                        switch (Integer.parseInt(callType)) {
                            case CallLog.Calls.INCOMING_TYPE:
                                callLogHash.put("calltype", callTypeIcons[1]);
                                break;
                            case CallLog.Calls.OUTGOING_TYPE:
                                callLogHash.put("calltype", callTypeIcons[0]);
                                break;
                            case CallLog.Calls.MISSED_TYPE:
                                callLogHash.put("calltype", callTypeIcons[2]);
                                break;
                        }

                    } catch (Exception e) {

                    }
                    // Add the above set values to ArrayList
                    callLogList.add(callLogHash);

                }
            } catch (Exception e) {
                // A failing row stops reading the remaining logs
                loaded = true;
            }

            // Reached after the normal end and after the inner catch, so the cursor is closed in
            // both cases.
            callsCursor.close();
        } catch (Exception e) {
        }


    }

    //Format the duration to read
    private String formatDuration(long duration) {
        // duration is in milliseconds, and the fields are not zero-padded. 3725 seconds gives
        // 3725000 ms, which is 5 s, 2 min and 1 h, shown as 1:2:5. 65 seconds gives 00:1:5, and
        // hours wrap at 24.
        int seconds = (int) (duration / 1000) % 60;
        int minutes = (int) ((duration / (1000 * 60)) % 60);
        int hours = (int) ((duration / (1000 * 60 * 60)) % 24);

        String formatedDuration;

        if (hours < 1) {
            if (minutes < 1) {
                if (seconds < 1) {
                    return "00:00:00";
                } else {
                    formatedDuration = "00:00:" + seconds;
                }
            } else {
                formatedDuration = "00:" + minutes + ":" + seconds;
            }

        } else {
            formatedDuration = hours + ":" + minutes + ":" + seconds;
        }


        return formatedDuration;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the open in onCreate.
        blockListDb.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    // Logs the call and starts the activity unless the intent is null
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // Load the call logs in Background Asynchronous task
    private class LoadCallLogsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Clearing the static list first keeps a reopened screen from showing the previous
                // load's rows twice.
                callLogList.clear();
            } catch (Exception e) {
            }
            try {
                loadCallLogs();
            } catch (Exception e) {
            }

            // The result is the last computed prefix; onPostExecute does not use it.
            return prefix;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Not cancelable, so the user waits until onPostExecute dismisses it.
                progressDialog = new ProgressDialog(CallLogs.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            } catch (Exception e) {
            }
        }

        //Display the result in UI
        @Override
        protected void onPostExecute(String result) {

            try {
                // Runs on the UI thread after doInBackground, so touching the list view here is
                // allowed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


                if (callLogList.size() > 0) {

                    try {
                        // The adapter gets the application context, which it uses only for its
                        // layout inflater.
                        listView.setAdapter(new CallLogAdapter(context, callLogList));
                    } catch (Exception e) {
                        emptyView.setText("Exception occured while retriving your call logs.");
                        emptyView.setVisibility(View.VISIBLE);
                    }


                } else {
                    // Shown when the query returned no rows or loading failed before any row was
                    // added.
                    emptyView.setText("NO CALL LOGS EXISTS.");
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }

        }


    }

    public class CallLogAdapter extends BaseAdapter {
        private ArrayList logs;
        private LayoutInflater inflater;

        public CallLogAdapter(Context context, ArrayList subjects) {
            logs = subjects;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int pos) {
            return logs.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are recycled: a new row inflates the layout and caches its child views in a
            // ViewHolder tag, while a reused row takes its holder back from the tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.activity_tabview_items, null);
                holder = new ViewHolder();

                holder.typeIcon = convertView.findViewById(R.id.type);
                holder.operatorIcon = convertView.findViewById(R.id.opLogo);
                holder.phoneText = convertView.findViewById(R.id.phno);
                holder.durationText = convertView.findViewById(R.id.duration);
                holder.dateText = convertView.findViewById(R.id.date);
                holder.operatorText = convertView.findViewById(R.id.operator);
                holder.stateText = convertView.findViewById(R.id.state);


                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // Rows are read from the static callLogList, the same list passed in as logs. A
                // missing calltype or icon throws on unboxing, and both images are then skipped.
                int typeIconId = (Integer) ((HashMap) callLogList.get(position)).get("calltype");
                int operatorIconId = (Integer) ((HashMap) callLogList.get(position)).get("icon");

                holder.typeIcon.setImageDrawable(getResources().getDrawable(typeIconId));
                holder.operatorIcon.setImageDrawable(getResources().getDrawable(operatorIconId));

            } catch (Exception e) {
            }
            try {
                // A missing key throws at toString, and the row's remaining texts are left unset.
                holder.phoneText.setText(((HashMap) callLogList.get(position)).get("phno").toString());
                holder.durationText.setText(((HashMap) callLogList.get(position)).get("duration").toString());
                holder.dateText.setText(((HashMap) callLogList.get(position)).get("date").toString());
                holder.operatorText.setText(((HashMap) callLogList.get(position)).get("operator").toString());
                holder.stateText.setText(((HashMap) callLogList.get(position)).get("state").toString());


            } catch (Exception e) {
            }


            return convertView;
        }

        /**
         * Holds the row's child views so getView avoids repeated findViewById calls.
         */
        class ViewHolder {
            ImageView typeIcon, operatorIcon;
            TextView phoneText, durationText, dateText, operatorText, stateText;


        }

    }

}
