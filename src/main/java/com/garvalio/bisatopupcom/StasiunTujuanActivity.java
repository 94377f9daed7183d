/*
 * Lets the user pick a destination station from a list and hands the chosen name back to the
 * screen that opened it. onCreate binds the views through ButterKnife, turns the SearchView's
 * inner text and icons grey, loads the station names once into stations and shows them all. Each
 * change to the search text rebuilds the shown list from stations with a case-insensitive
 * substring match. Tapping a row returns its name with result code 2 and finishes; the close
 * button leaves through onBackPressed without setting a result.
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

public class StasiunTujuanActivity extends AppCompatActivity {

    @BindView(R.id.searchStasiunTujuan)
    protected SearchView searchStasiunTujuan;

    @BindView(R.id.stasiunTujuanList)
    protected ListView stasiunTujuanList;

    /**
     * Adapter over the full station list; the search listener never filters it but swaps a new
     * adapter onto the list instead.
     */
    protected ArrayAdapter stationAdapter;
    /**
     * Filled once in onCreate and read by every search, so clearing the query brings every station
     * back.
     */
    protected List<String> stations;

    @OnClick(R.id.doTutupButton)
    protected void doTutupButton() {
        // No setResult is called here, so the caller gets no selectedStasiun extra.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stasiun_tujuan);

        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Tapping anywhere on the collapsed SearchView expands it and opens the text field, not
        // just tapping the icon.
        searchStasiunTujuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStasiunTujuan.setIconified(false);
            }
        });

        // search_src_text, search_button and search_close_btn are the SearchView's own child ids;
        // they are looked up so its inner text and icons can be recoloured.
        EditText searchPlate = searchStasiunTujuan.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(R.color.bisaGrey3));
        searchPlate.setHintTextColor(getResources().getColor(R.color.bisaGrey3));
        searchPlate.setHint("Stasiun Tujuan");

        ImageView searchViewIcon = searchStasiunTujuan.findViewById(R.id.search_button);
        ImageView closeIcon = searchStasiunTujuan.findViewById(R.id.search_close_btn);
        // setImageTintList exists from API 21, so older devices keep the default icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchViewIcon.setImageTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.bisaGrey3)));
            closeIcon.setImageTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.bisaGrey3)));
        }

        stations = StationList.loadStations();
        searchStasiunTujuan.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Both sides are upper-cased, so typing "ng" keeps any name containing "NG", "ng"
                // or "Ng". An empty query is contained in every name, so it lists all stations.
                final List<String> filteredModelList = new ArrayList<>();
                for (int i = 0; i < stations.size(); i++) {
                    final String text = stations.get(i);
                    if (text.toUpperCase().contains(newText.toUpperCase())) {
                        filteredModelList.add(text);
                    }
                }

                // A new adapter is built on every keystroke and replaces whatever the list showed;
                // its rows get the same grey text as the full list.
                ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_list_item_1, filteredModelList) {
                    @Override
                    @NonNull
                    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView textView = view.findViewById(android.R.id.text1);
                        textView.setTextColor(getResources().getColor(R.color.bisaGrey3));

                        return view;
                    }
                };
                stasiunTujuanList.setAdapter(adapter);

                return false;
            }
        });

        // Rows use the platform one-line layout, with the text recoloured each time a row view is
        // built or reused.
        stationAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, stations) {
            @Override
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.bisaGrey3));

                return view;
            }
        };
        stasiunTujuanList.setAdapter(stationAdapter);

        // getItemAtPosition reads from the adapter currently set on the list, so after filtering
        // the position points into the filtered names, not into stations.
        stasiunTujuanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", view.toString());
                returnIntent.putExtra("selectedStasiun", (String) parent.getItemAtPosition(position));

                // The caller receives result code 2 with the name under selectedStasiun.
                setResult(2, returnIntent);
                finish();
            }
        });
    }
}
