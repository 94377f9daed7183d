/*
 * Shows the train search results for the TrainSchedule passed in the launching intent under
 * "selectedTrain". onCreate fills the header, posts a search to "/kereta_api/cari" and parses the
 * JSON "data" array into TrainItem rows, which are held in the shared trains list and shown
 * through the FastItemAdapter. Four header buttons re-sort that same list by fare, departure time,
 * arrival time or seats left. Tapping a row that still has seats does one of two things: it keeps
 * the row as the outbound pick and swaps the list for a return-date search, or it puts the row
 * into detailIntent and starts TrainDetailActivity. The tipePerjalanan text, which the response
 * handlers set, records which of these stages is active.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.adapter.TrainItem;
import com.garvalio.bisatopupcom.util.DayNames;
import com.garvalio.bisatopupcom.menu.TrainSchedule;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainSearchResultActivity extends AppCompatActivity {


    /**
     * Created in onCreate; every load and every sort clears it and re-adds the whole trains list
     * rather than updating single rows.
     */
    FastItemAdapter<TrainItem> adapter;

    /**
     * One flag shared by all four sort keys, flipped on every sortTrains call, including the
     * "initial" call in onCreate. Trace: false, then true after onCreate; the first tap sets it to
     * false, so the comparators sort descending and show an up arrow. Switching to another key
     * also flips it.
     */
    Boolean sortAscending = false;
    /**
     * searchDepartureTrains appends to the list made in onCreate, while searchReturnTrains swaps
     * in a new list first. The sort comparators reorder this list in place.
     */
    List<TrainItem> trains;
    /**
     * Used both to parse the incoming date strings and to format them for display. The US locale
     * means month names must be English, as in "05 March 2019".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    /**
     * Replaced in onCreate by the intent extra. parseTrains copies its names, dates and passenger
     * counts into each result row.
     */
    TrainSchedule selectedTrain = new TrainSchedule();
    /**
     * Built once and reused for every tap, so extras pile up: the outbound pick stays on the
     * intent when the return pick is added.
     */
    Intent detailIntent = null;
    /**
     * Created lazily by showProgressDialog and reused by later searches.
     */
    private ProgressDialog progressDialog;

    /**
     * Helper method for formatting date for API
     * <p>
     * Converts '01 January 2019' to '2019-01-01'
     *
     * @param dateStr - formatted date string
     * @return Formatted date string
     */
    private String formatDateForApi(String dateStr) {

        Calendar c = Calendar.getInstance();
        // If parsing fails, the catch keeps this empty string, and the request goes out with an
        // empty "tanggal".
        String formattedDate = "";

        SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


        try {
            // Round-trips through Calendar: "05 March 2019" parses with the display pattern and
            // comes out as "2019-03-05".
            c.setTime(dateFormat.parse(dateStr));

            formattedDate = outputSdf.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * method for formatting string displays
     * <p>
     * Converts '01 January 2019' to 'Tuesday ,01 January 2019'
     *
     * @param givenDate - formatted date string
     * @return Formatted date string
     */
    private String formatDisplayDate(String givenDate) {

        Calendar c = Calendar.getInstance();
        String prefix;
        String formattedDate;


        try {
            c.setTime(dateFormat.parse(givenDate));

            // Re-formatting normalises the input, so a day written as "5" comes back as "05".
            formattedDate = dateFormat.format(c.getTime());

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one indexes
            // DayNames.NAMES at 0..6, so entry 0 must be Sunday's name.
            prefix = DayNames.NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];


            // Gives "<day name> ,05 March 2019", with the space placed before the comma.
            formattedDate = prefix + " ," + formattedDate;
        } catch (Exception e) {
            // A parse failure or a bad array index both leave the header date blank.
            formattedDate = "";
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Shared by onCreate ("initial") and the four header buttons. It flips direction, sorts trains
     * in place, reloads the adapter and highlights the chosen header. An unknown type still flips
     * the flag but changes nothing else.
     */
    private void sortTrains(String type) {
        IconicsDrawable icon;

        // The icon reflects the value before the flip. A true flag yields an up arrow and leaves
        // the flag false, so that sort runs descending.
        if (sortAscending) {
            icon = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_arrow_up);
            sortAscending = false;
        } else {
            icon = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_arrow_down);
            sortAscending = true;
        }

        switch (type) {
            // Hides every arrow and does no sorting. Its only other effect is the flag flip above.
            case "initial":
                icon_sort_harga.setVisibility(View.GONE);
                icon_sort_berangkat.setVisibility(View.GONE);
                icon_sort_tiba.setVisibility(View.GONE);
                icon_sort_kursi.setVisibility(View.GONE);
                break;
            case "sortHarga":

                Collections.sort(trains, new Comparator<TrainItem>() {
                    public int compare(TrainItem a, TrainItem b) {
                        // Prices are read with Integer.parseInt. A non-numeric price throws out of
                        // Collections.sort, and nothing here catches it.
                        Integer hargaA = Integer.parseInt(a.train.getPrice());
                        Integer hargaB = Integer.parseInt(b.train.getPrice());

                        if (!sortAscending) {

                            // With the flag false, the larger fare comes first: comparing 150000
                            // with 90000 returns -1, so 150000 is listed above 90000.
                            return hargaA > hargaB ? -1 : hargaA >= hargaB ? 0 : 1;
                        } else {
                            return hargaA < hargaB ? -1 : hargaA <= hargaB ? 0 : 1;
                        }
                    }
                });

                // Clearing and re-adding pushes the new order to the adapter, and re-setting it on
                // the RecyclerView rebinds every row.
                adapter.clear();
                adapter.add(trains);
                adapter.notifyDataSetChanged();
                list.setAdapter(adapter);

                // Only the active key shows its arrow. Its label turns teal_default on a teal_lite
                // button, and the other three get teal_lite labels on transparent buttons.
                icon_sort_harga.setVisibility(View.VISIBLE);
                icon_sort_berangkat.setVisibility(View.GONE);
                icon_sort_tiba.setVisibility(View.GONE);
                icon_sort_kursi.setVisibility(View.GONE);

                icon_sort_harga.setIcon(icon);
                icon_sort_harga.setBackgroundColor(getResources().getColor(R.color.teal_default));

                text_harga.setTextColor(getResources().getColor(R.color.teal_default));
                button_harga.setBackgroundColor(getResources().getColor(R.color.teal_lite));

                text_berangkat.setTextColor(getResources().getColor(R.color.teal_lite));
                button_berangkat.setBackgroundColor(getResources().getColor(R.color.transparent));

                text_tiba.setTextColor(getResources().getColor(R.color.teal_lite));
                button_tiba.setBackgroundColor(getResources().getColor(R.color.transparent));

                text_kursi.setTextColor(getResources().getColor(R.color.teal_lite));
                button_kursi.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;

            case "sortBerangkat":

                Collections.sort(trains, new Comparator<TrainItem>() {
                    public int compare(TrainItem a, TrainItem b) {
                        // The range is the "HH:mm - HH:mm" string that parseTrains builds. Part 0
                        // is departure, and trim removes the space around the dash.
                        String[] selectedTime1 = a.train.getTimeRange().split("-");
                        String selectedTimeBerangkat1 = selectedTime1[0].trim();

                        String[] selectedTime2 = b.train.getTimeRange().split("-");
                        String selectedTimeBerangkat2 = selectedTime2[0].trim();

                        // Both times are placed on today's date, so only the clock time counts: a
                        // 23:10 departure always sorts after 05:00.
                        Calendar date1 = Calendar.getInstance();
                        date1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectedTimeBerangkat1.split(":")[0]));
                        date1.set(Calendar.MINUTE, Integer.parseInt(selectedTimeBerangkat1.split(":")[1]));
                        date1.set(Calendar.SECOND, 0);
                        date1.set(Calendar.MILLISECOND, 0);

                        Calendar date2 = Calendar.getInstance();
                        date2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectedTimeBerangkat2.split(":")[0]));
                        date2.set(Calendar.MINUTE, Integer.parseInt(selectedTimeBerangkat2.split(":")[1]));
                        date2.set(Calendar.SECOND, 0);
                        date2.set(Calendar.MILLISECOND, 0);

                        if (!sortAscending) {

                            // Descending: the later time returns -1 and is listed first. Equal
                            // times return 0.
                            return date1.after(date2) ? -1 : date1.before(date2) ? 1 : 0;
                        } else {
                            return date1.before(date2) ? -1 : date1.after(date2) ? 1 : 0;
                        }

                    }
                });

                adapter.clear();
                adapter.add(trains);
                adapter.notifyDataSetChanged();
                list.setAdapter(adapter);

                icon_sort_harga.setVisibility(View.GONE);
                icon_sort_berangkat.setVisibility(View.VISIBLE);
                icon_sort_tiba.setVisibility(View.GONE);
                icon_sort_kursi.setVisibility(View.GONE);

                icon_sort_berangkat.setIcon(icon);
                icon_sort_berangkat.setBackgroundColor(getResources().getColor(R.color.teal_default));

                text_berangkat.setTextColor(getResources().getColor(R.color.teal_default));
                button_berangkat.setBackgroundColor(getResources().getColor(R.color.teal_lite));

                text_harga.setTextColor(getResources().getColor(R.color.teal_lite));
                button_harga.setBackgroundColor(getResources().getColor(R.color.transparent));

                text_tiba.setTextColor(getResources().getColor(R.color.teal_lite));
                button_tiba.setBackgroundColor(getResources().getColor(R.color.transparent));

                text_kursi.setTextColor(getResources().getColor(R.color.teal_lite));
                button_kursi.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;

            case "sortTiba":

                Collections.sort(trains, new Comparator<TrainItem>() {
                    public int compare(TrainItem a, TrainItem b) {
                        String[] selectedTime1 = a.train.getTimeRange().split("-");
                        // Part 1 of the range is the arrival time. The day is ignored, so an
                        // arrival at 01:00 on the next day sorts before one at 22:00.
                        String selectedTimeBerangkat1 = selectedTime1[1].trim();

                        String[] selectedTime2 = b.train.getTimeRange().split("-");
                        String selectedTimeBerangkat2 = selectedTime2[1].trim();

                        Calendar date1 = Calendar.getInstance();
                        date1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectedTimeBerangkat1.split(":")[0]));
                        date1.set(Calendar.MINUTE, Integer.parseInt(selectedTimeBerangkat1.split(":")[1]));
                        date1.set(Calendar.SECOND, 0);
                        date1.set(Calendar.MILLISECOND, 0);

                        Calendar date2 = Calendar.getInstance();
                        date2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectedTimeBerangkat2.split(":")[0]));
                        date2.set(Calendar.MINUTE, Integer.parseInt(selectedTimeBerangkat2.split(":")[1]));
                        date2.set(Calendar.SECOND, 0);
                        date2.set(Calendar.MILLISECOND, 0);

                        if (!sortAscending) {

                            return date1.after(date2) ? -1 : date1.before(date2) ? 1 : 0;
                        } else {
                            return date1.before(date2) ? -1 : date1.after(date2) ? 1 : 0;
                        }

                    }
                });

                adapter.clear();
                adapter.add(trains);
                adapter.notifyDataSetChanged();
                list.setAdapter(adapter);

                icon_sort_harga.setVisibility(View.GONE);
                icon_sort_berangkat.setVisibility(View.GONE);
                icon_sort_tiba.setVisibility(View.VISIBLE);
                icon_sort_kursi.setVisibility(View.GONE);

                icon_sort_tiba.setIcon(icon);
                icon_sort_tiba.setBackgroundColor(getResources().getColor(R.color.teal_default));

                text_tiba.setTextColor(getResources().getColor(R.color.teal_default));
                button_tiba.setBackgroundColor(getResources().getColor(R.color.teal_lite));

                text_harga.setTextColor(getResources().getColor(R.color.teal_lite));
                button_harga.setBackgroundColor(getResources().getColor(R.color.transparent));

                text_berangkat.setTextColor(getResources().getColor(R.color.teal_lite));
                button_berangkat.setBackgroundColor(getResources().getColor(R.color.transparent));

                text_kursi.setTextColor(getResources().getColor(R.color.teal_lite));
                button_kursi.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;

            case "sortKursi":

                Collections.sort(trains, new Comparator<TrainItem>() {
                    public int compare(TrainItem a, TrainItem b) {


                        String kursiA = a.train.getAvailability();
                        String kursiB = b.train.getAvailability();

                        int kursi1 = 0, kursi2 = 0;

                        // Availability is either "N Kursi tersisa" or "Habis". "Habis" has no
                        // "Kursi" and counts as 0, e.g. "12 Kursi tersisa" gives 12 and a sold-out
                        // train gives 0.
                        if (kursiA.contains("Kursi")) {
                            kursi1 = Integer.parseInt(kursiA.replace("Kursi tersisa", "").trim());
                        }

                        if (kursiB.contains("Kursi")) {
                            kursi2 = Integer.parseInt(kursiB.replace("Kursi tersisa", "").trim());
                        }

                        if (!sortAscending) {
                            // When descending, trains with the most seats come first and sold-out
                            // ones fall to the end.
                            return kursi1 > kursi2 ? -1 : kursi1 < kursi2 ? 1 : 0;
                        } else {
                            return kursi1 < kursi2 ? -1 : kursi1 > kursi2 ? 1 : 0;
                        }

                    }
                });

                adapter.clear();
                adapter.add(trains);
                adapter.notifyDataSetChanged();
                list.setAdapter(adapter);

                icon_sort_harga.setVisibility(View.GONE);
                icon_sort_berangkat.setVisibility(View.GONE);
                icon_sort_tiba.setVisibility(View.GONE);
                icon_sort_kursi.setVisibility(View.VISIBLE);

                icon_sort_kursi.setIcon(icon);
                icon_sort_kursi.setBackgroundColor(getResources().getColor(R.color.teal_default));

                text_kursi.setTextColor(getResources().getColor(R.color.teal_default));
                button_kursi.setBackgroundColor(getResources().getColor(R.color.teal_lite));

                text_harga.setTextColor(getResources().getColor(R.color.teal_lite));
                button_harga.setBackgroundColor(getResources().getColor(R.color.transparent));

                text_berangkat.setTextColor(getResources().getColor(R.color.teal_lite));
                button_berangkat.setBackgroundColor(getResources().getColor(R.color.transparent));

                text_tiba.setTextColor(getResources().getColor(R.color.teal_lite));
                button_tiba.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;
        }
    }

    /**
     * The hide runs 3000 ms after this call whether or not the search response has arrived, and it
     * checks trains as they stand at that moment. hide() keeps the dialog for reuse, and nothing
     * is scheduled when the dialog is not showing.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.hide();
                    if (trains.size() == 0) {
                        list_not_found.setVisibility(View.VISIBLE);
                    }
                }
            }, 3 * 1000);

        }
    }

    /**
     * One ProgressDialog per activity is built on first use, and later calls only show it again.
     */
    public void showProgressDialog() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.message_loading));
            progressDialog.setIndeterminate(true);
        }

        progressDialog.show();
    }

    /**
     * ButterKnife fills these views in ButterKnife.bind in onCreate. They are null before that, so
     * bind has to run before sortTrains or any visibility change.
     */
    @BindView(R.id.list_not_found)
    protected LinearLayout list_not_found;

    @BindView(R.id.list)
    protected RecyclerView list;

    @BindView(R.id.stasiun_asal_code)
    protected TextView stasiunAsalCode;

    @BindView(R.id.stasiun_tujuan_code)
    protected TextView stasiunTujuanCode;

    @BindView(R.id.tanggal_kereta)
    protected TextView tanggal_kereta;

    @BindView(R.id.jumlah_dewasa)
    protected TextView jumlahDewasa;

    @BindView(R.id.jumlah_bayi)
    protected TextView jumlahBayi;

    /**
     * Its text doubles as the stage marker: the click handler looks for "Pulang", which only the
     * return-search response puts here.
     */
    @BindView(R.id.tipePerjalanan)
    protected TextView tipePerjalanan;

    @BindView(R.id.icon_sort_tiba)
    protected IconicsImageView icon_sort_tiba;

    @BindView(R.id.icon_sort_berangkat)
    protected IconicsImageView icon_sort_berangkat;

    @BindView(R.id.icon_sort_kursi)
    protected IconicsImageView icon_sort_kursi;

    @BindView(R.id.icon_sort_harga)
    protected IconicsImageView icon_sort_harga;

    @BindView(R.id.text_tiba)
    protected TextView text_tiba;

    @BindView(R.id.text_berangkat)
    protected TextView text_berangkat;

    @BindView(R.id.text_kursi)
    protected TextView text_kursi;

    @BindView(R.id.text_harga)
    protected TextView text_harga;

    @BindView(R.id.button_tiba)
    protected LinearLayout button_tiba;

    @BindView(R.id.button_berangkat)
    protected LinearLayout button_berangkat;

    @BindView(R.id.button_kursi)
    protected LinearLayout button_kursi;

    @BindView(R.id.button_harga)
    protected LinearLayout button_harga;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_list);

        // Must come before any use of a bound view, including list_not_found and the sortTrains
        // call below.
        ButterKnife.bind(this);

        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shown now and hidden by the delayed task that the hideProgressDialog call further down
        // schedules.
        showProgressDialog();

        // Set up intent for details view
        detailIntent = new Intent(getApplicationContext(), TrainDetailActivity.class);

        // Set up the default views
        list_not_found.setVisibility(View.GONE);

        // Do not sort at first
        sortTrains("initial");

        Intent intent = getIntent();
        // getParcelableExtra returns null when the extra is missing, and the getter calls that
        // follow would then throw.
        selectedTrain = intent.getParcelableExtra("selectedTrain");

        // Set up the action bar
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();

            actionBar.setTitle(selectedTrain.getOriginName() + " - " + selectedTrain.getDestinationName());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }


        stasiunAsalCode.setText(selectedTrain.getOriginCode());
        stasiunTujuanCode.setText(selectedTrain.getDestinationCode());

        // An unparseable departure date leaves the header date empty.
        String formattedDate = formatDisplayDate(selectedTrain.getDepartureDate());

        tanggal_kereta.setText(formattedDate);

        jumlahDewasa.setText(String.format("%s %s", selectedTrain.getAdultCount(), "Dewasa"));

        // The infant line is only written when a count was passed. Otherwise the view keeps its
        // layout text.
        if (null != selectedTrain.getInfantCount()) {
            jumlahBayi.setText(String.format("%s %s", selectedTrain.getInfantCount(), "Bayi"));
        }


        adapter = new FastItemAdapter<>();
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        // Auto-measure and disabled nested scrolling let the list size itself to its content
        // inside the surrounding scrolling layout.
        mLayoutManager.setAutoMeasureEnabled(true);
        list.setLayoutManager(mLayoutManager);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        // Must exist before the search response arrives, because the departure handler appends to
        // this list.
        trains = new ArrayList<>();

        // Asynchronous: it returns before any rows exist, and its response handler fills the list
        // later.
        searchDepartureTrains(selectedTrain);

        // Starts the three-second hide timer; it does not wait for the response.
        hideProgressDialog();

        // handle click events
        adapter.withSelectable(true);

        // The list is selected by the header text, not by the row: while it lacks "Pulang", a tap
        // on a round trip starts the return search.
        adapter.withOnClickListener((OnClickListener<TrainItem>) (v, itemAdapter, item, position) -> {

            // "Habis" is the sold-out value that parseTrains sets when AVB is "0".
            String totalTiket = item.train.getAvailability();
            String selectedTimeBerangkat = tipePerjalanan.getText().toString();

            // SELECTED A VALID TICKET
            if (!totalTiket.equals("Habis")) {
                // SELECT DEPARTURE TICKET AND THERE IS A VALID RETURN TICKET ALSO
                if (null != selectedTrain.getReturnDate() && !selectedTimeBerangkat.contains("Pulang")) {

                    // The outbound pick is stored first. The header then switches to the return
                    // date and swapped stations before the request is sent, and the failure
                    // handler restores it.
                    detailIntent.putExtra("selectedJadwalBerangkat", item.train);

                    String formattedDate1 = formatDisplayDate(selectedTrain.getReturnDate());
                    tanggal_kereta.setText(formattedDate1);
                    stasiunAsalCode.setText(selectedTrain.getDestinationCode());
                    stasiunTujuanCode.setText(selectedTrain.getOriginCode());

                    showProgressDialog();
                    searchReturnTrains(selectedTrain);
                    hideProgressDialog();
                }
                // SELECT RETURNING DEPARTURE TICKET
                else {
                    if (selectedTimeBerangkat.contains("Pulang")) {
                        // At this stage the intent already carries the outbound pick from the
                        // earlier tap, so the detail screen receives both.
                        detailIntent.putExtra("selectedJadwalPulang", item.train);
                        startActivity(detailIntent);
                    } else {
                        // SELECT REGULAR TICKET
                        detailIntent.putExtra("selectedJadwalBerangkat", item.train);
                        // One-way search: only the departure pick is sent.
                        startActivity(detailIntent);
                    }
                }
            } else {
                // sold out message
                AppUtils.showToast(getApplicationContext(), "Tiket Habis");
            }

            // Returning false leaves the click unconsumed, so the adapter keeps its default
            // selection handling.
            return false;
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();

        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the reused dialog so its window is gone before the activity is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Each header button passes its key to sortTrains; tapping the same button again reverses the
     * order.
     */
    @OnClick(R.id.button_berangkat)
    protected void sortBerangkat() {
        sortTrains("sortBerangkat");
    }

    @OnClick(R.id.button_harga)
    protected void sortHarga() {
        sortTrains("sortHarga");
    }

    @OnClick(R.id.button_kursi)
    protected void sortKursi() {
        sortTrains("sortKursi");
    }

    @OnClick(R.id.button_tiba)
    protected void sortTiba() {
        sortTrains("sortTiba");
    }

    /**
     * Searches the reversed route on the return date. On success the list becomes the return
     * trains and the click handler switches to return mode.
     */
    private void searchReturnTrains(TrainSchedule t) {
        try {
            RequestParams postParameters = new RequestParams();

            // reverse the search params for returning trains
            postParameters.put("asal", t.getDestinationCode().trim());
            postParameters.put("tujuan", t.getOriginCode().trim());

            // The return date is sent as yyyy-MM-dd, or as an empty string if it cannot be parsed.
            postParameters.put("tanggal", formatDateForApi(t.getReturnDate()));


            ApiClient.postWithToken("/kereta_api/cari", postParameters, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        JSONObject obj = new JSONObject(response);

                        // A fresh list drops the outbound rows, and parseTrains then clears the
                        // adapter and refills it from this list.
                        trains = new ArrayList<>();
                        parseTrains(obj.getJSONArray("data"));

                        // The "Pulang" in this text is what the click handler reads to treat the
                        // next tap as the return pick.
                        tipePerjalanan.setText("Silahkan pilih dari " + trains.size() + " jadwal Kereta Pulang ");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    // restore the outbound header, since the list still shows outbound trains
                    tanggal_kereta.setText(formatDisplayDate(selectedTrain.getDepartureDate()));
                    stasiunAsalCode.setText(selectedTrain.getOriginCode());
                    stasiunTujuanCode.setText(selectedTrain.getDestinationCode());
                    AppUtils.showToast(getApplicationContext(), "Gagal memuat jadwal Kereta Pulang");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the original route on the departure date and appends the results to the list
     * created in onCreate.
     */
    private void searchDepartureTrains(TrainSchedule t) {
        try {
            RequestParams postParameters = new RequestParams();

            postParameters.put("asal", t.getOriginCode().trim());
            postParameters.put("tujuan", t.getDestinationCode().trim());

            postParameters.put("tanggal", formatDateForApi(t.getDepartureDate()));


            ApiClient.postWithToken("/kereta_api/cari", postParameters, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        JSONObject obj = new JSONObject(response);

                        parseTrains(obj.getJSONArray("data"));

                        // This text has no "Pulang", so a tap in this stage is treated as an
                        // outbound pick.
                        tipePerjalanan.setText("Silahkan pilih dari " + trains.size() + " jadwal Kereta Berangkat");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    // failures are ignored
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each JSON element into a TrainSchedule wrapped in a TrainItem and appends it to
     * trains, then reloads the adapter once after the loop.
     */
    private void parseTrains(JSONArray data_sales) {
        try {
            for (int i = 0; i < data_sales.length(); i++) {
                JSONObject detail = (JSONObject) data_sales.get(i);

                TrainSchedule t = new TrainSchedule();
                t.setTrainNumber(detail.getString("TRANSPORTER_NO"));
                // "class".toUpperCase() is the key "CLASS", so a CLASS value of "EKO" with
                // SUBCLASS "C" gives "EKO (C)".
                t.setTrainType(detail.getString("class".toUpperCase()) + " (" + detail.getString("SUBCLASS") + ")");
                t.setTrainName(String.format("%s %s", detail.getString("TRANSPORTER_NAME"), detail.getString("TRANSPORTER_NO")));
                t.setPrice(detail.getString("ADULT_FARE"));
                t.setInfantPrice(detail.getString("INFANT_FARE"));
                t.setOriginCode(detail.getString("ORG"));
                t.setDestinationCode(detail.getString("DES"));
                // Names, dates and passenger counts come from the search criteria, not the
                // response. Return rows therefore carry the outbound origin and destination names.
                t.setOriginName(selectedTrain.getOriginName());
                t.setDestinationName(selectedTrain.getDestinationName());
                t.setDepartureDate(selectedTrain.getDepartureDate());
                t.setReturnDate(selectedTrain.getReturnDate());
                t.setInfantCount(selectedTrain.getInfantCount());
                t.setAdultCount(selectedTrain.getAdultCount());

                String depTime = detail.getString("DEP_DATETIME");
                String arrivalTime = detail.getString("ARV_DATETIME");

                String duration = calculateDuration(depTime, arrivalTime);

                // The time is the piece after the first "-". calculateDuration deletes every "-"
                // before parsing "yy/MM/dd HH:mm", so the date part must use slashes.
                String[] selectedTimeDuration = depTime.split("-");
                String selectedTimeBerangkat = selectedTimeDuration[1];

                String[] selectedTime = arrivalTime.split("-");
                String selectedTimeTiba = selectedTime[1];

                t.setTimeInfo(duration);
                t.setTimeRange(selectedTimeBerangkat + " - " + selectedTimeTiba);


                // Produces only the two forms that the click handler and the seat sort read:
                // "<AVB> Kursi tersisa" or "Habis".
                String avb = detail.getString("AVB");

                if (!avb.equals("0")) {
                    t.setAvailability(avb + " Kursi tersisa");
                } else {
                    t.setAvailability("Habis");
                }

                trains.add(new TrainItem(t));
            }

            // A missing field throws inside the loop and jumps to the catch. Rows parsed up to
            // that point stay in trains, but this adapter refresh is skipped.
            adapter.clear();
            adapter.add(trains);
            adapter.notifyDataSetChanged();
            // Shows the not-found panel right away when the response had no rows, independent of
            // the delayed check in hideProgressDialog.
            list_not_found.setVisibility(trains.size() == 0 ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a display string in whole hours and the leftover minutes, or an empty string when
     * either timestamp fails to parse.
     */
    private String calculateDuration(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.US);

        // Removing the dash lets both strings match the "yy/MM/dd HH:mm" pattern.
        String startDate1 = startDate.replace("-", "");
        String endDate1 = endDate.replace("-", "");
        Date date1 = null;
        Date date2 = null;
        String durationTime = "";

        try {
            date1 = format.parse(startDate1);
            date2 = format.parse(endDate1);

            long difference = date2.getTime() - date1.getTime();
            // Minutes are the remainder after full hours. For a departure at 08:30 and an arrival
            // at 13:05, the difference is 275 minutes, which gives "4 jam 35 mnt".
            long differenceMinutes = (difference / 60000L) % 60;

            long differenceHours = (difference / 3600000);

            durationTime = differenceHours + " jam " + differenceMinutes + " mnt";

        } catch (ParseException e) {
            // A parse failure returns the empty string, so that row shows no duration.
            e.printStackTrace();
        }

        return durationTime;
    }
}
