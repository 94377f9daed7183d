/*
 * Lets the user edit one passenger's title, name and identity document, starting from a
 * PassengerInfo passed as the "selectedPenumpang" extra. setupFormData fills the name and ID
 * fields and the two spinners, and reads an optional "flag" extra. The save button writes the form
 * back into the same PassengerInfo object and returns it under the same key, with a result code
 * chosen from flag. A passenger whose label contains "Bayi" gets a different title list and no
 * identity fields.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.menu.PassengerInfo;

public class TrainEditDataInformationActivity extends AppCompatActivity{

    /**
     * Both spinners get their entries from string-array resources in setupFormData.
     */
    @BindView(R.id.titles) protected Spinner titles;
    @BindView(R.id.idTypes) protected Spinner idTypes;
    @BindView(R.id.name) protected TextView name;
    @BindView(R.id.userId) protected TextView userId;

    @BindView(R.id.layout_idTypes) protected LinearLayout layout_idTypes;
    @BindView(R.id.layout_idPenumpang)
    protected LinearLayout layout_idPenumpang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_edit_train_activity);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        if (getSupportActionBar()!= null){
            ActionBar ab = getSupportActionBar();
            ab.setTitle("Informasi Pemesan");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        setupFormData();
    }

    /**
     * Shared between setupFormData, which loads it from the Intent, and simpanData, which edits
     * and returns it. The new instance created there is immediately replaced by the extra.
     */
    PassengerInfo passenger;
    private void setupFormData() {
        ArrayAdapter<CharSequence> adapter;
        Intent i = getIntent();
        passenger = new PassengerInfo();

        passenger = i.getParcelableExtra("selectedPenumpang");
        // Optional: when absent, flag stays 0; when present, it must parse as an integer or
        // parseInt throws.
        String flagx = i.getStringExtra("flag");

        if (flagx != null){
            flag = Integer.parseInt(flagx);
        }

        // infants have no identity document
        if (passenger != null && passenger.getLabel().contains("Bayi")) {

            layout_idTypes.setVisibility(View.GONE);
            layout_idPenumpang.setVisibility(View.GONE);

            // These passengers get titles from passenger_title1; all others get passenger_title2
            // and their stored ID number.
            adapter = ArrayAdapter.createFromResource(this,
                    R.array.passenger_title1, android.R.layout.simple_spinner_item);
        } else {
            adapter = ArrayAdapter.createFromResource(this,
                    R.array.passenger_title2, android.R.layout.simple_spinner_item);
            userId.setText(passenger.getIdNumber());
        }

        name.setText(passenger.getName());

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        titles.setAdapter(adapter);
        // Each time the selection settles, the selected item's text view is recoloured white.
        titles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) titles.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                ((TextView) titles.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
            }
        });

        ArrayAdapter <CharSequence> adapterId = ArrayAdapter.createFromResource(this,
                R.array.passenger_identity_type, android.R.layout.simple_spinner_item);

        adapterId.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idTypes.setAdapter(adapterId);
        idTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) idTypes.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                ((TextView) idTypes.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    int flag = 0;
    int result = 1;
    @OnClick(R.id.btn_simpan)
    protected void simpanData (){
        Intent i = new Intent();

        passenger.setName(name.getText().toString());
        // Saved even when the ID spinner is hidden, in which case it holds the spinner's first
        // entry.
        passenger.setIdType(idTypes.getSelectedItem().toString());
        passenger.setIdNumber(userId.getText().toString());
        i.putExtra("selectedPenumpang", passenger);

        // For example, flag "2" returns result code 2; any other flag returns result, which is 1,
        // the same value as Activity.RESULT_FIRST_USER.
        if (flag == 2){
            setResult(flag, i);
        } else {
            setResult(result, i);
        }
        // Finishes after setResult so the calling activity receives the edited passenger.
        finish();

    }


}
