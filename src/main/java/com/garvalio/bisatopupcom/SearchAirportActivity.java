/*
 * Shows a searchable list of airport names and returns the one the user taps to the activity that
 * started it. onCreate binds the views, styles the search field, loads the names from AirportList
 * into airportList and shows them through airportAdapter. Each change of the query builds a fresh
 * filtered list and attaches a new adapter for it, so the list view's current adapter, not
 * airportList, decides what a tapped position means. The chosen name goes back under the extra
 * "Selected Airport" with result code 1, and the activity then finishes.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.util.AirportList;

import java.util.ArrayList;
import java.util.List;

public class SearchAirportActivity extends AppCompatActivity {
    @BindView(R.id.sv_airport) protected SearchView svAirport;
    @BindView(R.id.lv_airport) protected ListView lvAirport;
    /**
     * Full set of names; replaced in onCreate by AirportList.loadAirports() and used as the source
     * for every filter pass and for airportAdapter.
     */
    protected List<String> airportList = new ArrayList<>();
    /**
     * Unfiltered adapter, shown until the first query change replaces it on the list view.
     */
    protected ArrayAdapter airportAdapter;

    /**
     * Bound to the close button; backing out sets no result, so the caller receives the default
     * canceled code and no selection.
     */
    @OnClick(R.id.close_button) protected void closeButton(){
        onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_airport);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Tapping anywhere on the collapsed search view expands it so the text field is ready for
        // input.
        svAirport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svAirport.setIconified(false);
            }
        });

        // Reaches the SearchView's inner text field by its appcompat ID to recolor the text and
        // hint and to set the hint text.
        EditText searchEditText = (EditText) svAirport.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(getResources().getColor(R.color.black));
        searchEditText.setHint("Stasiun asal");

        ImageView searchButton = (ImageView) svAirport.findViewById(R.id.search_button);
        ImageView closeBtn = (ImageView) svAirport.findViewById(R.id.search_close_btn);
        // Image tint lists exist only from API 21, so on older devices the two icons keep their
        // default tint.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            searchButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
            closeBtn.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        }


        airportList = AirportList.loadAirports();
        svAirport.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match: query "ja" becomes "JA" and keeps "Jakarta"
                // because "JAKARTA" contains it. An empty query matches every name, which restores
                // the full list once the field is cleared.
                List<String> filteredList = new ArrayList<String>();
                for(int i = 0; i < airportList.size(); i++){
                    String air = airportList.get(i);
                    if(air.toUpperCase().contains(s.toUpperCase())){
                        filteredList.add(air);
                    }
                }

                // A new adapter is built on each change and holds only the filtered list, so
                // positions reported to onItemClick index that list.
                ArrayAdapter<String> tmpAdapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, filteredList){
                    @Override
                    public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);

                        TextView tv=(TextView) view.findViewById(android.R.id.text1);
                        tv.setTextColor(getResources().getColor(R.color.black));
                        return view;
                    }
                };
                lvAirport.setAdapter(tmpAdapter);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        airportAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, airportList){
            @Override
            public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView tv=(TextView) view.findViewById(android.R.id.text1);

                //Change the color
                tv.setTextColor(getResources().getColor(R.color.black));
                return view;
            }
        };
        lvAirport.setAdapter(airportAdapter);

        lvAirport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                // Two extras: "result" carries the tapped row view's toString(), and "Selected
                // Airport" carries the name taken from whichever adapter is attached.
                returnIntent.putExtra("result", view.toString());
                returnIntent.putExtra("Selected Airport",((String)parent.getItemAtPosition(position)));
                // Result code 1 is not RESULT_OK (-1), so the caller has to compare against 1 to
                // read the selection.
                setResult(1, returnIntent);
                finish();
            }
        });

    }
}
