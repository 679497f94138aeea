/*
 * Fragment that lists the countries sharing a typed ISD code. onCreateView binds the views,
 * creates two ad loader builders and fills the autocomplete field with ISD codes from
 * NumberDatabase. On each search the listener rebuilds the shared results list as one map per
 * matching country, holding the country name and the typed code. It hands that list to a new
 * ResultAdapter, which renders each map as a row of the result ListView. Empty input, no match and
 * a thrown exception each lead to a different message.
 */
package app.norletec;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IsdFragment extends Fragment {
    RelativeLayout resultLayout,lowerLayout,upperLayout;
    Context context;
    ImageView flagView;
    LayoutInflater inflater;
    AdLoader.Builder adBuilderA, adBuilderB;
    View rootView;
    String[] isdNames;
    ListView resultList;
    /**
     * Raw list of LocationInfo from the last getCountriesByIsdCode call.
     */
    List isds;
    /**
     * Row data for ResultAdapter: HashMaps with the keys "country" and "isdcodeval". The same list
     * object is cleared and refilled on every click, and it is the one the adapter reads from.
     */
    ArrayList results = new ArrayList();
    private LinearLayout panelLayout;
    protected static final String TAG = Location.class.getSimpleName();
    /**
     * Incremented on every click, with no wrap.
     */
    int clickCount = 3;

    NumberDatabase db;
    Button searchButton;
    AutoCompleteTextView isdInput;


    /**
     * Sets the message in red as the error on isdInput only when error is true; exceptions are
     * ignored.
     */
    protected void showError(boolean error,String selection){
        try{
            if(error){
                int spanColor = Color.RED;
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(spanColor);
                SpannableStringBuilder sbr = new SpannableStringBuilder(selection);
                sbr.setSpan(fgcspan, 0, selection.length(), 0);
                isdInput.setError(sbr);

            }
        } catch (Exception e) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.isdFragment, container, false);
        context = getActivity().getApplicationContext();

        panelLayout = rootView.findViewById(ViewIds.panelLayout);
        lowerLayout =  rootView.findViewById(ViewIds.lowerLayout);
        upperLayout = rootView.findViewById(ViewIds.upperLayout);
        flagView = rootView.findViewById(ViewIds.flagImage);

        adBuilderA = new AdLoader.Builder(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        adBuilderB = new AdLoader.Builder(getActivity(), "ca-app-pub-0000000000000000/1111111111");

        this.inflater = LayoutInflater.from(getContext());

        // If a lookup throws, that field and the ones after it stay null.
        try{
            searchButton = rootView.findViewById(ViewIds.codeSearchButton);
            resultLayout = rootView.findViewById(ViewIds.isdResultLayout);
            isdInput = rootView.findViewById(ViewIds.isdInput);
            resultList =  rootView.findViewById(ViewIds.isdResultList);
        }
        catch (Exception e){

        }

        // A failure is ignored and isdNames is left empty.
        try {
            db = new NumberDatabase(context);
            isdNames = db.getIsdCodes();
        } catch (Exception e) {
            isdNames = new String[0];

        }

        ArrayAdapter aAdapter = new ArrayAdapter(context, LayoutIds.dropdownItem, isdNames);
        isdInput.setAdapter(aAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickCount++;
                    resultLayout.setVisibility(View.GONE);
                    // Clearing first keeps rows from an earlier search out of the new result.
                    results.clear();
                    String isdFrag = isdInput.getText().toString().trim();

                    // Input that is blank or whitespace-only is rejected before the database is
                    // touched.
                    if(isdFrag.length()>0){
                        db = new NumberDatabase(context);

                        isds = db.getCountriesByIsdCode(isdFrag);
                        if (isds.size() > 0) {
                            for (Iterator<LocationInfo> i = isds.iterator(); i.hasNext(); ) {
                                HashMap contact = new HashMap();
                                LocationInfo code = i.next();
                                contact.put("country", code.getCountry());
                                // The typed text, not a code read from the record, fills the code
                                // column, so every row shows the value the user entered.
                                contact.put("isdcodeval", isdFrag);
                                results.add(contact);
                                // The panel becomes visible as soon as there is at least one
                                // match; repeating this in later passes of the loop changes
                                // nothing.
                                resultLayout.setVisibility(View.VISIBLE);
                            }
                            // A new adapter over the refilled list is installed after the loop so
                            // the ListView shows every row, e.g. two countries sharing a code give
                            // two rows.
                            resultList.setAdapter(new ResultAdapter(context, results));
                        } else {
                            showError(true, "Invalid ISD code.");
                        }
                    }
                    else{
                        showError(true, "Enter any ISD code.");
                    }
                } catch (Exception e) {
                    // Any failure in the search, from the database or the views, ends here as a
                    // toast.
                    Toast.makeText(getActivity(),"exception at db.",Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Adapter over a list of HashMaps. It keeps the caller's list reference rather than a copy, so
     * changes to that list change what getCount and getItem return.
     */
    public class ResultAdapter extends BaseAdapter {
        private ArrayList items;
        private LayoutInflater inflater;

        public ResultAdapter(Context context, ArrayList results) {
            items = results;
            inflater = LayoutInflater.from(context);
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
            // The row position serves as its id, since rows carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is passed in, and its two text views
            // are cached in the tag so that recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.isdResultItem, null);
                holder = new ViewHolder();

                holder.isdCodeView = convertView.findViewById(ViewIds.isdCodeText);
                holder.countryView = convertView.findViewById(ViewIds.isdCountryText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // If a map lacks a key, the exception is swallowed and the row keeps whatever text
                // the recycled view already had.
                HashMap item = (HashMap) items.get(position);
                holder.isdCodeView.setText(item.get("isdcodeval").toString());
                holder.countryView.setText(item.get("country").toString());
            } catch (Exception e) {

            }
            return convertView;
        }
        /**
         * Holds a row's two text views and is stored as the row view's tag.
         */
        class ViewHolder {
            TextView isdCodeView, countryView;
        }
    }
}
