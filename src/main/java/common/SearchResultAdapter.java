/*
 * Turns a list of CountryItem into area_item rows for a ListView, filling in flag, name and code
 * on each getView call.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker.R;

import java.util.ArrayList;

/**
 * Lists CountryItems: flag, name and phone code.
 */
public class SearchResultAdapter extends BaseAdapter {

    /**
     * Held as given, not copied, so later changes to the caller's list show once the view
     * refreshes.
     */
    private final ArrayList items;
    private final LayoutInflater inflater;

    public SearchResultAdapter(ArrayList items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled below instead of a new one being inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.area_item, parent, false);
        }
        CountryItem item = (CountryItem) items.get(position);
        // With a null flag the image view is not touched.
        if (item.getFlag() != null) {
            ((ImageView) convertView.findViewById(R.id.areaFlag)).setImageDrawable(item.getFlag().getDrawable());
        }
        ((TextView) convertView.findViewById(R.id.areaName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.areaCode)).setText(item.getPhoneCode());
        return convertView;
    }
}
