/*
 * Builds a train search form: origin and destination stations, one-way or round trip, departure
 * and return dates, and adult and infant counters. Stations come back from StasiunAsalActivity
 * (request 1) and StasiunTujuanActivity (request 2) through onActivityResult. Both date rows share
 * one picker callback, onDateSet, which dateTarget routes to the right field. search reads all of
 * this state into a TrainSchedule and hands it to TrainSearchResultActivity.
 */
package com.garvalio.bisatopupcom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.StasiunAsalActivity;
import com.garvalio.bisatopupcom.StasiunTujuanActivity;
import com.garvalio.bisatopupcom.TrainSearchResultActivity;
import com.garvalio.bisatopupcom.util.DayNames;
import com.garvalio.bisatopupcom.menu.TrainSchedule;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.iconics.view.IconicsImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TrainFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
	@BindView(R.id.stasiunAsalCode)
	protected TextView stasiunAsalCode;

	@BindView(R.id.stasiunAsalName)
	protected TextView stasiunAsalName;

	@BindView(R.id.stasiunTujuanCode)
	protected TextView stasiunTujuanCode;

	@BindView(R.id.stasiunTujuanName)
	protected TextView stasiunTujuanName;

	@BindView(R.id.jumlahBayi)
	protected TextView jumlahBayi;

	@BindView(R.id.jumlahDewasa)
	protected TextView jumlahDewasa;

	@BindView(R.id.addBayi)
	protected IconicsImageView addBayi;

	@BindView(R.id.addDewasa)
	protected IconicsImageView addDewasa;

	@BindView(R.id.subtractBayi)
	protected IconicsImageView subtractBayi;

	@BindView(R.id.subtractDewasa)
	protected IconicsImageView subtractDewasa;

	@BindView(R.id.opsiSekaliJalan)
	protected TextView opsiSekaliJalan;

	@BindView(R.id.opsiPulangPergi)
	protected TextView opsiPulangPergi;

	@BindView(R.id.tanggal_berangkat)
	protected TextView tanggal_berangkat;

	@BindView(R.id.tanggal_pulang)
	protected TextView tanggal_pulang;

	@BindView(R.id.linear_tanggal_pulang)
	protected LinearLayout linear_tanggal_pulang;

	/**
	 * Taken once when the fragment is created. It sets the initial dates and each picker's
	 * starting day.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * US locale, so month names are in English, e.g. "05 March 2025".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
	/**
	 * Set by the date row last tapped. "berangkat" routes the picked date to departure, and any
	 * other value routes it to return.
	 */
	String dateTarget = "";
	/**
	 * Plain dates without the weekday, kept apart from the labels because search sends these
	 * values.
	 */
	String tanggalBerangkat, tanggalPulang;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		if(data != null) {
			if (requestCode == 1) {
				// Expects text like "Name (ABC)". text[0] is "Name " and text[1] is "ABC)", so the
				// code label rebuilds "(ABC)". Text with no "(" throws on text[1].
				String[] text = data.getStringExtra("selectedStasiun").split("\\(");
				stasiunAsalName.setText(text[0]);
				stasiunAsalCode.setText(String.format("%s%s", "(", text[1]));
			} else {
				String[] text = data.getStringExtra("selectedStasiun").split("\\(");
				stasiunTujuanName.setText(text[0]);
				stasiunTujuanCode.setText(String.format("%s%s", "(", text[1]));
			}
		}
	}

	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		Calendar newDate = Calendar.getInstance();
		newDate.set(Calendar.YEAR, year);
		newDate.set(Calendar.MONTH, monthOfYear);
		newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		String date = dateFormat.format(newDate.getTime());
		// DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 gives an index from 0 to 6 into
		// DayNames.NAMES.
		String day = DayNames.NAMES[newDate.get(Calendar.DAY_OF_WEEK) - 1];

		if(dateTarget.equals("berangkat")){
			tanggalBerangkat = date;
			tanggal_berangkat.setText(day+", "+date);
		} else {
			tanggalPulang = date;
			tanggal_pulang.setText(day+", "+date);
		}
	}

	@OnClick(R.id.addBayi)
	protected void addBayi() {
		// The counter's current text is the only store of the count, so it must always hold a
		// plain integer.
		int currentBayi = Integer.parseInt(jumlahBayi.getText().toString());
		currentBayi += 1;
		// Reaching 4 makes the add button unclickable. Any other count makes subtract clickable
		// again.
		if(currentBayi == 4){
			addBayi.setClickable(false);
			addBayi.setBackgroundColor(getResources().getColor(R.color.md_grey_100));
		} else {
			subtractBayi.setClickable(true);
			subtractBayi.setBackgroundColor(getResources().getColor(R.color.counter_disabled));
		}
		jumlahBayi.setText(String.valueOf(currentBayi));
	}

	@OnClick(R.id.addDewasa)
	protected void addDewasa() {
		int currentDewasa = Integer.parseInt(jumlahDewasa.getText().toString());
		currentDewasa += 1;
		if(currentDewasa == 4){
			addDewasa.setClickable(false);
			addDewasa.setBackgroundColor(getResources().getColor(R.color.md_grey_100));
		} else {
			subtractDewasa.setClickable(true);
			subtractDewasa.setBackgroundColor(getResources().getColor(R.color.counter_disabled));
		}
		jumlahDewasa.setText(String.valueOf(currentDewasa));
	}

	@OnClick(R.id.tanggal_berangkat)
	protected void getCalendarBerangkat(){
		dateTarget = "berangkat";
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
				this,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)
		);

		datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
		datePickerDialog.setTitle("Tanggal Berangkat");
		// Days before today cannot be picked.
		datePickerDialog.setMinDate(Calendar.getInstance());
		// The tag lets onResume find this dialog again after the activity is recreated.
		datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
	}

	@OnClick(R.id.tanggal_pulang)
	protected void getCalendarPulang(){
		// Any value other than "berangkat" sends the picked date to the return fields.
		dateTarget = "Pulang";
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
				this,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)
		);

		datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
		datePickerDialog.setTitle("Tanggal Pulang");
		datePickerDialog.setMinDate(Calendar.getInstance());
		datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Define the layout to use when the fragment is created
        View view = inflater.inflate(R.layout.fragment_train, container, false);

        // use butter knife to bind field
        ButterKnife.bind(this, view);

        // Starts as one way, with both dates set to today and the return row hidden.
        linear_tanggal_pulang.setVisibility(View.GONE);
        String date = dateFormat.format(calendar.getTime());
        String day = DayNames.NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        tanggal_berangkat.setText(day+" ,"+date);
        tanggal_pulang.setText(day+" ,"+date);
        tanggalBerangkat = date;
        tanggalPulang = date;

        // Subtract starts unclickable on both counters, so the first step must be an add.
        subtractDewasa.setClickable(false);
        subtractBayi.setClickable(false);

        // Return the view to show
        return view;
    }

	@Override
	public void onResume() {
		super.onResume();

        // Reattaches the date callback to the picker found by its tag, so a dialog restored after
        // recreation reports to this fragment instance.
        DatePickerDialog dpd = (DatePickerDialog) getActivity().getFragmentManager().findFragmentByTag("Datepickerdialog");

        if(dpd != null) {
            dpd.setOnDateSetListener(TrainFragment.this);
        }
    }
	
	@OnClick(R.id.search)
	protected void search() {
		int currentDewasa = Integer.parseInt(jumlahDewasa.getText().toString());
		int currentBayi = Integer.parseInt(jumlahBayi.getText().toString());

		// More infants than adults blocks the search with a toast and nothing else.
		if(currentBayi > currentDewasa){
			AppUtils.showToast(getActivity(), "Jumlah Penumpang bayi tidak bisa melebihi dewasa");
		}
		else {
			Intent intent = new Intent(getActivity(), TrainSearchResultActivity.class);
			TrainSchedule train = new TrainSchedule();
			// Parentheses are stripped, so "(ABC)" becomes the code "ABC".
			train.setOriginCode(stasiunAsalCode.getText().toString().replace("(", "").replace(")", ""));
			train.setOriginName(stasiunAsalName.getText().toString());
			train.setDestinationCode(stasiunTujuanCode.getText().toString().replace("(", "").replace(")", ""));
			train.setDestinationName(stasiunTujuanName.getText().toString());
			train.setDepartureDate(tanggalBerangkat);

			// The return date is sent only when the round-trip row is visible, so a one-way search
			// never carries one.
			if (linear_tanggal_pulang.getVisibility() == View.VISIBLE) {
				train.setReturnDate(tanggalPulang);
			}

			train.setAdultCount(jumlahDewasa.getText().toString());

			String jumlahBayiString = jumlahBayi.getText().toString();
			// The infant count is set only when AppUtils.hasValue accepts the text.
			if (AppUtils.hasValue(jumlahBayiString)) {
				train.setInfantCount(jumlahBayiString);
			}
			intent.putExtra("selectedTrain", train);
			startActivity(intent);
		}
	}

	@OnClick(R.id.searchStasiunAsal)
	protected void searchStasiunAsal(){
		Intent intent = new Intent(getActivity(), StasiunAsalActivity.class);
		// Request code 1 makes onActivityResult fill the origin fields.
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.searchStasiunTujuan)
	protected void searchStasiunTujuan(){
		Intent intent = new Intent(getActivity(), StasiunTujuanActivity.class);
		// Request code 2 makes onActivityResult fill the destination fields.
		startActivityForResult(intent, 2);
	}

	@OnClick(R.id.opsiPulangPergi)
	protected void setOpsiPulangPergi(){
		// Round trip highlights its own option, greys out one way, and shows the return-date row.
		opsiSekaliJalan.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_600));
		opsiPulangPergi.setTextColor(ContextCompat.getColor(getContext(), R.color.md_brown_900));
		linear_tanggal_pulang.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.opsiSekaliJalan)
	protected void setOpsiSekaliJalan(){
		opsiSekaliJalan.setTextColor(ContextCompat.getColor(getContext(), R.color.md_brown_900));
		opsiPulangPergi.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_600));
		linear_tanggal_pulang.setVisibility(View.GONE);
	}

	@OnClick(R.id.subtractBayi)
	protected void subtractBayi() {
		int currentBayi = Integer.parseInt(jumlahBayi.getText().toString());
		currentBayi -= 1;
		// Infants stop at 0 and adults stop at 1, because each count turns its own subtract button
		// unclickable there. Any other result makes add clickable again.
		if(currentBayi == 0){
			subtractBayi.setClickable(false);
			subtractBayi.setBackgroundColor(getResources().getColor(R.color.md_grey_100));
		} else {
			addBayi.setClickable(true);
			addBayi.setBackgroundColor(getResources().getColor(R.color.counter_disabled));
		}
		jumlahBayi.setText(String.valueOf(currentBayi));
	}

	@OnClick(R.id.subtractDewasa)
	protected void subtractDewasa() {
		int currentDewasa = Integer.parseInt(jumlahDewasa.getText().toString());
		currentDewasa -= 1;
		// Adults stop at 1, so a search always has at least one adult.
		if(currentDewasa == 1){
			subtractDewasa.setClickable(false);
			subtractDewasa.setBackgroundColor(getResources().getColor(R.color.md_grey_100));
		} else {
			addDewasa.setClickable(true);
			addDewasa.setBackgroundColor(getResources().getColor(R.color.counter_disabled));
		}
		jumlahDewasa.setText(String.valueOf(currentDewasa));
	}
}
