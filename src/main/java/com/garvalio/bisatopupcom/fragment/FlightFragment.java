/*
 * Builds the flight search form: origin and destination airports chosen in SearchAirportActivity,
 * a departure date and an optional return date from a date picker, passenger counts and a seat
 * class. One shared Calendar backs both date fields. selectedDateType, set by the row that was
 * tapped, decides which field a picked date is written to and which title the picker shows.
 * setupViews needs the ButterKnife bindings made in onCreateView, and onDestroyView releases them.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvalio.bisatopupcom.FlightResultActivity;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.SearchAirportActivity;
import com.garvalio.bisatopupcom.util.DayNames;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FlightFragment extends Fragment {
    @BindView(R.id.tv_origin_name)
    protected TextView tvOriginName;

    @BindView(R.id.tv_origin_code)
    protected TextView tvOriginCode;

    @BindView(R.id.tv_destination_name)
    protected TextView tvDestinationName;

    @BindView(R.id.tv_destination_code)
    protected TextView tvDestinationCode;

    @BindView(R.id.tvDepartDate)
    protected TextView tvDepartDate;

    @BindView(R.id.swRoundTrip)
    protected SwitchCompat swRoundTrip;

    @BindView(R.id.ll_return_date)
    protected LinearLayout llReturnDate;

    @BindView(R.id.tv_return_date)
    protected TextView tvReturnDate;

    @BindView(R.id.npAdult)
    protected NumberPicker npAdult;

    @BindView(R.id.npChild)
    protected NumberPicker npChild;

    @BindView(R.id.npInfant)
    protected NumberPicker npInfant;

    @BindView(R.id.spSeat)
    protected AppCompatSpinner spSeat;

    /**
     * Held so onDestroyView can clear the bindings, then set to null so a repeated call skips
     * unbind, which throws once the bindings are already cleared.
     */
    private Unbinder unbinder;

    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Shared by both date fields: it starts at the current time, and a date picked for one field
     * becomes the starting date when the picker opens for the other.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Either "berangkat" or "Pulang"; only "Pulang" is compared, so any other value means the
     * departure field.
     */
    String selectedDateType = "berangkat";

    private void setupViews() {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both fields start with today's date because calendar has not been changed yet.
        displayDate(tvDepartDate);
        displayDate(tvReturnDate);

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Re-renders only the field the picker was opened for; the other field keeps its
                // text even though calendar has moved.
                displayDate(selectedDateType.equals("Pulang") ? tvReturnDate :
                        tvDepartDate);
            }
        };

        // setChecked does not fire the click handler, so llReturnDate keeps the visibility set in
        // the layout until the switch is tapped.
        swRoundTrip.setChecked(true);
        // Adults range 1–7, children 0–6 and infants 0–4. Wrapping is off, so scrolling stops at
        // the ends instead of jumping from the maximum to the minimum.
        npAdult.setMinValue(1);
        npAdult.setMaxValue(7);
        npAdult.setWrapSelectorWheel(false);

        npChild.setMinValue(0);
        npChild.setMaxValue(6);
        npChild.setWrapSelectorWheel(false);

        npInfant.setMinValue(0);
        npInfant.setMaxValue(4);
        npInfant.setWrapSelectorWheel(false);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.filter_flight_seat_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSeat.setAdapter(adapter);
        // Both callbacks recolour the text of the item currently shown; the cast relies on the
        // simple_spinner_item row being a TextView.
        spSeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) spSeat.getSelectedView()).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ((TextView) spSeat.getSelectedView()).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.ll_return_date)
    protected void selectReturnDate() {
        selectedDateType = "Pulang";
        showDatePicker();
    }

    @OnClick(R.id.ll_depart_date)
    protected void selectDepartDate() {
        selectedDateType = "berangkat";
        showDatePicker();
    }

    @OnClick(R.id.swRoundTrip)
    protected void isRoundTrip() {
        // Reads the switch state after the tap has already toggled it.
        llReturnDate.setVisibility(swRoundTrip.isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ll_origin)
    protected void selectOrigin() {
        Intent search = new Intent(getActivity(), SearchAirportActivity.class);
        search.putExtra("search", "Bandara Asal");
        // Request codes 24 (origin) and 22 (destination) tell onActivityResult which pair of
        // fields to fill.
        startActivityForResult(search, 24);
    }

    @OnClick(R.id.ll_destination)
    protected void selectDestination() {
        Intent search = new Intent(getActivity(), SearchAirportActivity.class);
        search.putExtra("search", "Bandara Tujuan");
        startActivityForResult(search, 22);
    }

    /** The airport picked for request 24 (origin) or 22 (destination), as "Name (CODE)", with result code 1. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 1 || data == null || data.getStringExtra("Selected Airport") == null) return;
        // Example: "Name (ABC)" splits into "Name" and "ABC)", and the replace strips the ")" to
        // leave "ABC". A string without " (" clears the code field.
        String[] airport = data.getStringExtra("Selected Airport").split(" \\(");
        (requestCode == 24 ? tvOriginName : tvDestinationName).setText(airport[0]);
        (requestCode == 24 ? tvOriginCode : tvDestinationCode).setText(airport.length > 1 ? airport[1].replace(")", "") : "");
    }

    @OnClick(R.id.search)
    protected void search() {
        startActivity(new Intent(getActivity(), FlightResultActivity.class));
    }

    private void showDatePicker() {
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        dpd.setTitle(selectedDateType.equals("Pulang") ?
                "Tanggal Pulang" : "Tanggal Berangkat");
        // Dates before today cannot be chosen.
        dpd.setMinDate(Calendar.getInstance());
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Prefixes the formatted date with a day name. DAY_OF_WEEK runs from 1 (Sunday) to 7
     * (Saturday), so subtracting 1 gives indexes 0–6 into DayNames.NAMES; a Monday gives index 1.
     */
    private void displayDate(TextView tvDate) {
        String date = dateFormat.format(calendar.getTime());
        tvDate.setText(DayNames.NAMES[calendar.get(Calendar.DAY_OF_WEEK)-1] + ", " + date);
    }
}
