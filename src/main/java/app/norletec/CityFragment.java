/*
 * Fragment that looks up a dialling code by city name. onCreateView inflates the layout, binds the
 * views, creates two ad loader builders and an analytics instance, and fills the autocomplete
 * field with city names from NumberDatabase. The search button's listener queries NumberDatabase
 * again for the typed name. It then either shows the match in the result panel or flags the input
 * field through showError. All view fields are set in onCreateView, so the listener and showError
 * rely on it having run first.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdLoader;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.List;

public class CityFragment extends Fragment {
    RelativeLayout resultLayout,lowerLayout,upperLayout;
    TextView cityView,codeView;
    public Context context;
    ImageView flagView;
    LayoutInflater inflater;
    View rootView;
    String[] cityNames;

    AdLoader.Builder cityAdBuilder,countryAdBuilder;
    int maxRetries = 3;
    private LinearLayout panelLayout;
    protected static final String TAG = Location.class.getSimpleName();
    private FirebaseAnalytics analytics;

    List cities;

    NumberDatabase db;
    Button searchButton;
    AutoCompleteTextView cityInput;


    /**
     * Sets a red error message on cityInput only when error is true; false does nothing. The span
     * runs from 0 to the message length, so it colours the whole text, and any exception here is
     * swallowed.
     */
    protected void showError(boolean error,String selection){
        try{
            if(error){
                int spanColor = Color.RED;
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(spanColor);
                SpannableStringBuilder sbr = new SpannableStringBuilder(selection);
                sbr.setSpan(fgcspan, 0, selection.length(), 0);
                cityInput.setError(sbr);

            }
        } catch (Exception e) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.cityFragment, container, false);
        // The application context, not the activity, is kept and later passed to NumberDatabase
        // and the adapter. getActivity() must be non-null when this runs.
        context = getActivity().getApplicationContext();

        panelLayout = rootView.findViewById(ViewIds.panelLayout);
        upperLayout = rootView.findViewById(ViewIds.upperLayout);
        lowerLayout =  rootView.findViewById(ViewIds.lowerLayout);

        searchButton = rootView.findViewById(ViewIds.citySearchButton);
        resultLayout = rootView.findViewById(ViewIds.codeResultLayout);
        flagView = rootView.findViewById(ViewIds.flagImage);
        cityView =  rootView.findViewById(ViewIds.cityNameText);
        codeView = rootView.findViewById(ViewIds.cityCodeText);
        cityInput = rootView.findViewById(ViewIds.cityInput);


        cityAdBuilder = new AdLoader.Builder(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        countryAdBuilder = new AdLoader.Builder(getActivity(), "ca-app-pub-0000000000000000/1111111111");
        this.inflater = LayoutInflater.from(getContext());

        analytics = FirebaseAnalytics.getInstance(context);

        // If this throws, a toast is shown and cityNames is left empty.
        try {
            db = new NumberDatabase(context);
            cityNames = db.getCityNames();
        }catch (Exception e){
            Toast.makeText(getActivity(),"exception at db.",Toast.LENGTH_LONG).show();
            cityNames = new String[0];
        }
        // With the empty fallback array the field still accepts input but offers no suggestions.
        ArrayAdapter nAdapter = new ArrayAdapter(context, LayoutIds.dropdownItem, cityNames);
        cityInput.setAdapter(nAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous result is hidden first so that a failed search does not leave an
                // old code on screen.
                resultLayout.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("City_Code", "City_Code");
                analytics.logEvent("City_Code", bundle);

                String city = cityInput.getText().toString().trim();

                // A new database helper is built on every click, replacing the one from
                // onCreateView.
                db = new NumberDatabase(context);

                cities = db.getCitiesByName(city);
                if(cities.size()>0){
                    // Each match overwrites the same two text views, so with several matches only
                    // the last one stays visible.
                    for(Iterator<LocationInfo> i = cities.iterator(); i.hasNext(); ) {
                        LocationInfo code = i.next();

                        cityView.setText(city);
                        // A leading zero is prepended to the numeric code, e.g. a code of 22 is
                        // shown as 022.
                        codeView.setText("0"+String.valueOf(code.getCode()));

                        resultLayout.setVisibility(View.VISIBLE);



                    }
                } else{
                    showError(true, "Invalid City name.");
                }
            }
        });

        return rootView;
    }

}
