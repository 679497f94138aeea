/*
 * Settings screen that keeps three values in the default SharedPreferences: the popup position
 * index under "pos", and the incoming and outgoing toggles under "inChecked" and "outChecked".
 * onCreate loads the stored values into the spinner and checkboxes. Each widget's listener then
 * writes its value back with commit as soon as it changes. All of this sits inside one try, so a
 * failure silently stops the rest of the setup.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.LayoutIds;
import app.norletec.StringAdapterFactory;
import app.norletec.ViewIds;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

public class Setting extends Activity {

	/**
	 * The stored value is the spinner position (0, 1 or 2), not these labels.
	 */
	String[] positions = { "TOP", "CENTER", "BOTTOM" };
	Spinner positionSpinner;
	int selectedPosition;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	CheckBox inCheckBox, outCheckBox;
	private boolean outEnabled;
	private boolean inEnabled;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activitySetting);
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
			inCheckBox = findViewById(ViewIds.inCheckBox);
			outCheckBox = findViewById(ViewIds.outCheckBox);

			inEnabled = prefs.getBoolean("inChecked", true);
			outEnabled = prefs.getBoolean("outChecked", true);

			positionSpinner = findViewById(ViewIds.positionSpinner);
			// Stored as a string, so it is parsed back; when nothing is stored, it is 0, the "TOP"
			// entry.
			selectedPosition = Integer.parseInt(prefs.getString("pos", "0"));
			inCheckBox.setChecked(inEnabled);
			outCheckBox.setChecked(outEnabled);

			StringAdapterFactory adapterFactory = new StringAdapterFactory();
			ArrayAdapter adapter = adapterFactory.createAdapter(positions, getApplicationContext());
			positionSpinner.setAdapter(adapter);
			positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView parent, View view, int position, long id) {
					SharedPreferences.Editor pref = prefs.edit();
					pref.putString("pos", String.valueOf(position));
					pref.commit();
				}

				@Override
				public void onNothingSelected(AdapterView parent) {

				}
			});
			// Set after the listener is attached, so this selection may trigger onItemSelected,
			// which stores the same index again.
			positionSpinner.setSelection(selectedPosition);

			inCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both checkboxes share prefsEditor; commit writes synchronously before
					// returning.
					if (inCheckBox.isChecked()) {
						prefsEditor.putBoolean("inChecked", true);
						prefsEditor.commit();
					} else {
						prefsEditor.putBoolean("inChecked", false);
						prefsEditor.commit();
					}
				}
			});

			outCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (outCheckBox.isChecked()) {

						prefsEditor.putBoolean("outChecked", true);
						prefsEditor.commit();
					} else {

						prefsEditor.putBoolean("outChecked", false);
						prefsEditor.commit();
					}
				}
			});

		} catch (Exception ex) {
		}

	}

}
