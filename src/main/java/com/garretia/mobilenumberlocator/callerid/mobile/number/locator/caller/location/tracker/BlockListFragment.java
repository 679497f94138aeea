/*
 * Shows the blocked contacts stored in CallBlockDatabase as a list, and lets the user add one
 * through a dialog (typed in or picked from the phone's contacts) or delete one after confirming.
 * onCreateView opens the database and fills the list. refreshList queries the database again,
 * replaces the shared contactCursor and sets a new adapter whose rows read that cursor by
 * position. The add dialog's input fields are kept as fields so onActivityResult can fill them
 * when the contact picker returns. The database opened in onCreateView is closed in onDestroyView,
 * so every query is meant to run between those two calls.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.ViewIds;
import app.norletec.LayoutIds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

public class BlockListFragment extends Fragment {

	CallBlockDatabase blockDatabase;
	ListView listView;
	Cursor contactCursor;
	BlockListAdapter adapter;
	public Context context;
	EditText nameInput, numberInput;
	Button saveButton, pickContactButton, cancelButton;
	ImageView addButton;
	/**
	 * The contact picker is started with this code and onActivityResult matches against it; this
	 * class never assigns it, so its default of 0 is the code used.
	 */
	protected int requestCode;
	TextView avatarText;
	RelativeLayout avatarLayout;
	TextView emptyView;
	
	private FirebaseAnalytics analytics;
	
	/**
	 * Eight avatar background colours; getView picks one by row position modulo the array length.
	 */
	private int colors[] = new int[8];

	public BlockListFragment() {
		colors[0] = Color.parseColor("#00FFFF");
		colors[1] = Color.parseColor("#DDA0DD");
		colors[2] = Color.parseColor("#9ACD32");
		colors[3] = Color.parseColor("#CD853F");
		colors[4] = Color.parseColor("#6495ED");
		colors[5] = Color.parseColor("#FFC0CB");
        colors[6] = Color.parseColor("#8FBC8F");
        colors[7] = Color.parseColor("#E9967A");
	}

	// Logs the call and starts the activity only for a non-null intent
	private static void startActivityForResultLogged(Fragment fragment,
			Intent intent, int code) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null) {
			return;
		}
		fragment.startActivityForResult(intent, code);
	}

	/**
	 * Builds a new dialog on each call and points nameInput, numberInput and the buttons at that
	 * dialog's views, so the fields always refer to the latest dialog opened.
	 */
	public void showAddDialog() {
		try {
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(LayoutIds.blockAddDialog);
			nameInput = dialog.findViewById(ViewIds.nameInput);
			numberInput = dialog.findViewById(ViewIds.numberInput);
			pickContactButton = dialog.findViewById(ViewIds.pickContactButton);
			saveButton = dialog.findViewById(ViewIds.saveButton);

			pickContactButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					try {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        // Asking for the phone content type makes the picker return phone rows,
                        // which carry the NUMBER column that onActivityResult reads.
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResultLogged(BlockListFragment.this, intent, requestCode);
                    } catch (Exception e) {
					}

				}
			});

			saveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)

				{
					Bundle bundle = new Bundle();
					bundle.putString("item_id", "Call_block");
					bundle.putString("item_name", "Call_block");
					// The analytics event is logged on every save tap, before validation, so taps
					// that fail validation are counted too.
					analytics.logEvent("select_content", bundle);

					try {

						String name = nameInput.getText().toString().trim();
						String number = numberInput.getText().toString().trim();

						// Only the first failing check gets an error, in this order: empty name,
						// empty number, fewer than 10 characters. For example "98765" has length 5
						// and gets the digits error. Length counts characters after trimming, so
						// "+1 555 0100" has 11 and passes.
						if (name == null || !(name.length() > 0)) {
							nameInput.setError("Please enter name");
						}

						else if (number == null || !(number.length() > 0)) {
							numberInput.setError("Please enter number");
						}

						else if (number.length() > 0 && number.length() < 10) {
							numberInput.setError("Enter atleast 10 digits");

						} else {

							// The dialog closes only after the insert and the refresh finish; if
							// either throws, the catch leaves the dialog open with no message.
							blockDatabase.insertBlockedContact(name, number);
							refreshList();
							Toast.makeText(getActivity(),
									"saved successfulluy", Toast.LENGTH_LONG).show();
							dialog.dismiss();
						}
					} catch (Exception e) {
					}


				}
			});
			dialog.show();

			cancelButton = dialog.findViewById(ViewIds.cancelButton);
			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

		} catch (Exception e) {
		}
	}

	void refreshList() {

		try {
			// Both the cursor and the adapter are replaced on every call, and the replaced cursor
			// is closed. getCount and getView read whichever cursor is current.
			Cursor previous = contactCursor;
			contactCursor = blockDatabase.getBlockedContacts();
			if (previous != null) {
				previous.close();
			}
			adapter = new BlockListAdapter(getActivity());
			try {
				// Zero rows shows emptyView in place of the list; any other count hides it.
				if (contactCursor.getCount() > 0)
				{
					emptyView.setVisibility(View.GONE);
				}
				else {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
			catch (Exception e) {
			}
			listView.setAdapter(adapter);

		} catch (Exception e) {

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for this fragment's own code is handled; a cancelled pick
		// leaves both inputs unchanged.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			try {
				Uri contactUri = data.getData();
				Cursor cursor = getActivity().getContentResolver().query(
						contactUri, null, null, null, null);
				if (cursor.getCount() > 0) {
					// If the returned cursor has several rows, each one overwrites the inputs, so
					// the last row's name and number remain.
					while (cursor.moveToNext()) {
						String name = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						String number = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						nameInput.setText(name);

						numberInput.setText(number);

					}

				}
				cursor.close();

			} catch (Exception e) {

			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The application context is used for analytics, while the database and the adapter are
		// given the activity.
		context = getActivity().getApplicationContext();

		View v = inflater.inflate(LayoutIds.blockListFragment, container, false);

		analytics = FirebaseAnalytics.getInstance(context);

		blockDatabase = new CallBlockDatabase(getActivity());

		// The database has to be open before refreshList runs below, and listView and emptyView
		// have to be found first, because refreshList queries and writes to all of them.
		blockDatabase.open();

		listView = v.findViewById(ViewIds.blockList);
		emptyView = v.findViewById(ViewIds.blockEmptyText);
		refreshList();
		addButton = v.findViewById(ViewIds.addBlockButton);
		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showAddDialog();
			}
		});

		return v;

	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Queries again each time the fragment resumes, so rows changed while it was in the
			// background appear.
			refreshList();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		blockDatabase.close();
	}

	/**
	 * Holds no rows of its own; getCount and getView read the fragment's current contactCursor.
	 * getItem and getItemId return null and 0 for every position.
	 */
	class BlockListAdapter extends BaseAdapter {

		Context context;

		public BlockListAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {

			return contactCursor.getCount();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			try {
				LayoutInflater inflator = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row view is inflated on every call; the passed convertView is not reused.
				convertView = inflator.inflate(LayoutIds.blockListItem,
						parent, false);
				TextView nameText = convertView.findViewById(ViewIds.blockNameText);
				TextView numberText = convertView.findViewById(ViewIds.blockNumberText);

				// These go into fragment fields, so each new row overwrites the last row's
				// references.
				avatarLayout = convertView.findViewById(ViewIds.avatarLayout);

				avatarText = convertView.findViewById(ViewIds.avatarText);

				// getBlockedContacts returns columns in the order rowid, personname, mobilenumber,
				// so index 1 is the name and index 2 the number.
				contactCursor.moveToPosition(position);

				try {
					// This expects the avatar background to be a LayerDrawable with a
					// GradientDrawable layer under id avatarShape. Otherwise the cast throws and
					// the row keeps its layout colour.
					GradientDrawable d = (GradientDrawable) ((LayerDrawable) avatarLayout
							.getBackground()).findDrawableByLayerId(ViewIds.avatarShape);

					// For example position 9 gives 9 % 8 = 1, the second colour, so rows 1 and 9
					// share a colour.
					d.setColor(colors[position % colors.length]);

				} catch (Exception e) {
				}

				nameText.setText(contactCursor.getString(1));
				numberText.setText(contactCursor.getString(2));

				try {
					// Shows the first letter of the name in upper case; an empty name makes
					// substring throw, and the row then shows "U" and "Unknown".
					avatarText
							.setText(contactCursor.getString(1).substring(0, 1)
									.toUpperCase().trim());
				} catch (Exception e) {

					avatarText.setText("U");
					nameText.setText("Unknown");
				}

			} catch (Exception e) {
				Toast.makeText(getActivity(), "exception at LIST.", Toast.LENGTH_LONG).show();
			}

			Button delButton = convertView.findViewById(ViewIds.deleteButton);
			// Each row's delete button carries its own position, which is used later to find the
			// row in the cursor.
			delButton.setOnClickListener(new DeleteClickListener(position));

			return convertView;
		}

		/**
		 * Asks for confirmation before deleting the row at the stored position; the position is
		 * fixed when the row view is built.
		 */
		class DeleteClickListener implements android.view.View.OnClickListener {

			final int position;

			DeleteClickListener(int pos) {
				position = pos;
			}

			@Override
			public void onClick(View view) {

				try {
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
							getActivity());
					alertBuilder.setTitle("Delete");
					alertBuilder.setMessage("are you sure");
					alertBuilder.setPositiveButton("ok",
							new ConfirmDeleteListener());
					alertBuilder.setNegativeButton("cancel",
							new CancelDeleteListener());
					AlertDialog alert = alertBuilder.create();
					alert.show();
				} catch (Exception e) {

				}

			}

			class ConfirmDeleteListener implements
					android.content.DialogInterface.OnClickListener {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					try {
						// Moves the cursor again when the delete is confirmed, because getView
						// moves it for every row it draws; column 0 is the row id passed to the
						// delete.
						contactCursor.moveToPosition(position);
						blockDatabase.deleteBlockedNumber(contactCursor
								.getString(0));

						// Reloading replaces the cursor and adapter, so rows after the deleted one
						// move up one position.
						refreshList();
					} catch (Exception e) {
						Toast.makeText(getActivity(), "exception at db.", Toast.LENGTH_LONG)
								.show();
					}

				}

			}

			class CancelDeleteListener implements
					android.content.DialogInterface.OnClickListener {

				/**
				 * Does nothing itself; pressing the dialog button is enough to close the dialog.
				 */
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}

			}
		}

	}

}
