/*
 * Shows a searchable list of station names and returns the tapped one to the caller. onCreate
 * binds the views, styles the search field, fills stasiunList from StationList.loadStations() and
 * shows it through stasiunAdapter. Every query change filters stasiunList into a new list and
 * attaches a new adapter for it, so a tapped row's position refers to whichever adapter is
 * attached at that moment. The choice goes back under "selectedStasiun" with result code 1 before
 * the activity finishes.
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

import com.garvalio.bisatopupcom.util.StationList;

import java.util.ArrayList;
import java.util.List;

public class StasiunAsalActivity extends AppCompatActivity {
    @BindView(R.id.search_stasiun_asal) protected SearchView searchStasiunAsal;
    @BindView(R.id.stasiun_asal_list) protected ListView stasiunAsalList;

    /**
     * Master list for every filter pass; assigned in onCreate before either adapter is built.
     */
    protected List<String> stasiunList = new ArrayList<>();
    /**
     * Unfiltered adapter, displaced from the list view by the first query change.
     */
    protected ArrayAdapter stasiunAdapter;

    /**
     * Close button handler; backing out sets no result, so the caller receives the canceled code.
     */
    @OnClick(R.id.do_tutup_button) protected void doTutupButton(){
        onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stasiun_asal);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A tap on the collapsed search view expands it for typing.
        searchStasiunAsal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStasiunAsal.setIconified(false);
            }
        });

        // Reaches the SearchView's inner text field by its appcompat ID to recolor the text and
        // hint and to set the hint text.
        EditText searchEditText = (EditText) searchStasiunAsal.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(getResources().getColor(R.color.black));
        searchEditText.setHint("Stasiun asal");

        ImageView searchButton = (ImageView) searchStasiunAsal.findViewById(R.id.search_button);
        ImageView closeBtn = (ImageView) searchStasiunAsal.findViewById(R.id.search_close_btn);
        // setImageTintList needs API 21; below that the icons keep their default color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            searchButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
            closeBtn.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        }


        stasiunList = StationList.loadStations();
        searchStasiunAsal.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Matching ignores case by uppercasing both sides: "ban" keeps "Bandung" because
                // "BANDUNG" contains "BAN". An empty query keeps every name, which restores the
                // full list.
                List<String> filteredList = new ArrayList<String>();
                for(int i = 0; i < stasiunList.size(); i++){
                    String air = stasiunList.get(i);
                    if(air.toUpperCase().contains(s.toUpperCase())){
                        filteredList.add(air);
                    }
                }

                // A new adapter over the filtered list on each change, with the application
                // context; its getView override forces black row text.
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
                stasiunAsalList.setAdapter(tmpAdapter);
                // Returning false lets the SearchView also apply its default behavior.
                return false;
            }
        });

        stasiunAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, stasiunList){
            @Override
            public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView tv=(TextView) view.findViewById(android.R.id.text1);

                //Change the color
                tv.setTextColor(getResources().getColor(R.color.black));
                return view;
            }
        };
        stasiunAsalList.setAdapter(stasiunAdapter);

        stasiunAsalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                // Extras: "result" holds the tapped row view's toString(), and "selectedStasiun"
                // holds the station string from the attached adapter.
                returnIntent.putExtra("result", view.toString());
                returnIntent.putExtra("selectedStasiun",((String)parent.getItemAtPosition(position)));
                // Result code 1, not RESULT_OK (-1), so the caller must test for 1.
                setResult(1, returnIntent);
                finish();
            }
        });

    }
}
