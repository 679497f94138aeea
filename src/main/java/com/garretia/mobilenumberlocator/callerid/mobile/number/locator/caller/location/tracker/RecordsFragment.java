/*
 * Shows call-log rows from CallBlockDatabase in a list. onCreateView opens the database and finds
 * the list and empty-state views, onResume calls refreshList to swap in a fresh cursor and
 * adapter, and onDestroyView closes the database. RecordsAdapter holds no data of its own and
 * reads the fragment's cursor field directly, so its count and rows follow whichever cursor
 * refreshList last stored. Each row shows the cursor's first three columns, the upper-cased first
 * letter of column 0, and a background tint chosen by position from an eight-color palette.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import app.norletec.ViewIds;
import app.norletec.LayoutIds;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class RecordsFragment extends Fragment {
    TextView initialLetterView;
    /**
     * Row tint palette: getView uses itemColors[pos % 8], so position 9 gets the second color and
     * the colors repeat every eight rows.
     */
    private int[] itemColors = new int[]{
            Color.parseColor("#00FFFF"), Color.parseColor("#DDA0DD"), Color.parseColor("#9ACD32"), Color.parseColor("#CD853F"), Color.parseColor("#6495ED"), Color.parseColor("#FFC0CB"), Color.parseColor("#8FBC8F"), Color.parseColor("#E9967A"),
    };

    ListView listView;
    RecordsAdapter adapter;
    /**
     * The cursor is shared with RecordsAdapter, which reads it on every getCount and getView call;
     * only refreshList replaces and closes it.
     */
    Cursor cursor; TextView emptyView;
    CallBlockDatabase dbHelper; public Context appContext;
    /**
     * Each getView call overwrites this with its own row's layout, then reads it for the tint in
     * the same call.
     */
    RelativeLayout itemLayout;

    /**
     * Each refresh queries a new cursor, closes the one it replaces and builds a new adapter.
     * emptyView is shown only when the cursor has no rows. Exceptions are swallowed, so a failed
     * query leaves the previous list in place.
     */
    void refreshList() {
        try {
            // The old cursor is closed only after the new query returns, so a throwing getCallLogs
            // leaves the current cursor open and still bound to the list.
            Cursor previous = cursor;
            cursor = dbHelper.getCallLogs();
            if (previous != null) {
                previous.close();
            }
            // The adapter takes no data; it reads the cursor field, which now holds the new query.
            adapter = new RecordsAdapter(getActivity());

            try {
                if (cursor.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            listView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();

        View v = inflater.inflate(LayoutIds.recordsFragment, container, false);
        dbHelper = new CallBlockDatabase(getActivity());

        // Opened once per view creation and closed with the view. refreshList, called from
        // onResume, relies on the database already being open.
        dbHelper.open();
        listView = v.findViewById(ViewIds.recordsList);
        emptyView = v.findViewById(ViewIds.recordsEmpty);

        return v;
    }

    /**
     * getItem returns null and getItemId returns 0, so rows are reached only through the cursor
     * position.
     */
    class RecordsAdapter extends BaseAdapter {
        Context context;

        public RecordsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public int getCount() {
            // The row count comes straight from the current cursor, so it changes as soon as
            // refreshList swaps cursors.
            return cursor.getCount();
        }

        @Override
        public View getView(int pos, View child, ViewGroup parent) {
            try {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh row view is inflated on every call; the passed-in child is not reused.
                child = mInflater.inflate(LayoutIds.recordsItem, parent, false);
                // Moves the shared cursor to this row; the three getString calls below read
                // whatever row the cursor points at.
                cursor.moveToPosition(pos);

                itemLayout = child.findViewById(ViewIds.itemLayout);

                initialLetterView = child.findViewById(ViewIds.initialLetter);
                TextView firstText = child.findViewById(ViewIds.firstText);
                TextView secondText = child.findViewById(ViewIds.secondText);
                TextView thirdText = child.findViewById(ViewIds.thirdText);

                firstText.setText(cursor.getString(0));
                secondText.setText(cursor.getString(1));
                thirdText.setText(cursor.getString(2));

                try {
                    // For example, a column 0 value of "alice" gives "A". A null or empty value
                    // throws here, and the row then shows "U" and "Unknown".
                    initialLetterView.setText(cursor.getString(0).substring(0, 1).toUpperCase().trim());
                } catch (Exception e) {
                    initialLetterView.setText("U");
                    firstText.setText("Unknown");
                }

            } catch (Exception e) {
                // Any failure while inflating or filling the row shows a toast and returns child
                // as it stands, which skips the tint.
                Toast.makeText(getActivity(), "exception at listview.", 3000).show();
                return child;
            }

            try {
                // The background must be a LayerDrawable with a GradientDrawable layer under
                // ViewIds.itemColorLayer; otherwise the cast or lookup throws and the row keeps
                // its default background.
                LayerDrawable background = (LayerDrawable) itemLayout.getBackground();
                GradientDrawable colorBackground = (GradientDrawable) background.findDrawableByLayerId(ViewIds.itemColorLayer);
                colorBackground.setColor(itemColors[pos % itemColors.length]);
            } catch (Exception e) {
                // that means no colors are set. So do nothing...
            }

            return child;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dbHelper.close();
    }

    @Override
    public void onResume() {
        // Refreshes on every resume, so rows added while the fragment was hidden appear when it
        // returns.
        super.onResume();
        try {
            refreshList();
        } catch (Exception e) {
        }
    }
}
