/*
 * Fragment that looks up a country's code by country name. onCreateView binds the views, creates
 * two ad loader builders and loads country names from NumberDatabase into the autocomplete field.
 * The search button's listener queries by the typed name; a match fills the result panel, and no
 * match sets a red error on the input through showError. The view lookups, the name load and the
 * whole click handler are each wrapped so that exceptions are swallowed instead of ending the
 * fragment.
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

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdLoader;

import java.util.Iterator;
import java.util.List;

public class CountryFragment extends Fragment {
    RelativeLayout resultLayout,lowerLayout,upperLayout;
    TextView resultText,codeView;
    Context context;
    ImageView flagView;
    LayoutInflater inflater;
    View rootView;
    String[] countryNames;

    AdLoader.Builder adBuilderA, adBuilderB;

    private LinearLayout panelLayout;
    protected static final String TAG = Location.class.getSimpleName();

    List countries;
    /**
     * Click counter that the search listener keeps within 0..3.
     */
    int clickCount = 3;
    NumberDatabase db;
    Button searchButton;
    AutoCompleteTextView countryInput;



    /**
     * Shows the message in red as the error on countryInput when error is true; otherwise it does
     * nothing, and exceptions are ignored.
     */
    protected void showError(boolean error,String selection){
        try{
            if(error){
                int spanColor = Color.RED;
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(spanColor);
                SpannableStringBuilder sbr = new SpannableStringBuilder(selection);
                sbr.setSpan(fgcspan, 0, selection.length(), 0);
                countryInput.setError(sbr);

            }
        } catch (Exception e) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.countryFragment, container, false);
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
            resultLayout = rootView.findViewById(ViewIds.codeResultLayout);
            resultText =  rootView.findViewById(ViewIds.countryNameText);
            codeView = rootView.findViewById(ViewIds.countryCodeText);
            countryInput = rootView.findViewById(ViewIds.countryInput);
        }
        catch (Exception e){

        }

        // A failure is ignored and countryNames is left empty.
        try {
            db = new NumberDatabase(context);
            countryNames = db.getCountryNames();
        }catch (Exception e){
            countryNames = new String[0];

        }
        // An empty names array gives an autocomplete field with no suggestions.
        ArrayAdapter aAdapter = new ArrayAdapter(context, LayoutIds.dropdownItem, countryNames);
        countryInput.setAdapter(aAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the search, such as a failing database open, is swallowed; by
                // then the result panel has already been hidden.
                try{
                    resultLayout.setVisibility(View.GONE);
                    clickCount ++;
                    // Wraps the counter: from 3 it goes to 4 and resets to 0, then runs 1, 2, 3, 0
                    // again.
                    if(clickCount == 4){
                        clickCount = 0;
                    }

                    String country = countryInput.getText().toString().trim();

                    // A fresh database helper is built on every click.
                    db = new NumberDatabase(context);

                    countries = db.getCountriesByName(country);
                    if(countries.size()>0){
                        for(Iterator<LocationInfo> i = countries.iterator(); i.hasNext(); ) {
                            LocationInfo code = i.next();
                            // With several matches each one overwrites the views, so the last
                            // match is what stays shown. The code is printed as is, without the
                            // leading zero that the city search adds.
                            resultText.setText(country);
                            codeView.setText(String.valueOf(code.getCode()));

                            resultLayout.setVisibility(View.VISIBLE);
                        }

                    } else{
                        showError(true, "Invalid Country name.");
                    }
                }catch (Exception e){

                }
            }
        });

        return rootView;
    }

}
