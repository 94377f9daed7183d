/*
 * Shows the booking form for a chosen train: route, times and dates of the outbound schedule and
 * of an optional return schedule, the orderer's details read from the Realm-stored User, and one
 * slot per passenger built from the adult and infant counts. onCreate reads both schedules from
 * the Intent, prepares passengerAdapter and then calls renderDetail, which fills every section.
 * Tapping a passenger slot opens the edit screen with request code 1, editing the orderer uses
 * request code 2, and onActivityResult writes the returned data into penumpangItems or into the
 * User. penumpangItems, passengerAdapter and pemesanAdded are shared by these handlers, and the
 * continue button posts the booking to the server.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.adapter.InfoPenumpangItem;
import com.garvalio.bisatopupcom.adapter.LayoutKeretaItem;
import com.garvalio.bisatopupcom.database.RealmManager;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.menu.InfoField;
import com.garvalio.bisatopupcom.menu.PassengerInfo;
import com.garvalio.bisatopupcom.menu.TrainSchedule;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainDetailActivity extends AppCompatActivity {
    @BindView(R.id.stasiun_asal_name)
    protected TextView stasiunAsalName;

    @BindView(R.id.stasiun_tujuan_name)
    protected TextView stasiunTujuanName;

    @BindView(R.id.tanggal_berangkat)
    protected TextView tanggal_berangkat;

    @BindView(R.id.stasiun_asal_code)
    protected TextView stasiunAsalCode;

    @BindView(R.id.stasiun_tujuan_code)
    protected TextView stasiunTujuanCode;

    @BindView(R.id.txt_waktu_berangkat)
    protected TextView txt_waktu_berangkat;

    @BindView(R.id.txt_waktu_sampai)
    protected TextView txt_waktu_sampai;

    @BindView(R.id.txt_keterangan_waktu)
    protected TextView txt_keterangan_waktu;

    @BindView(R.id.list_info_pemesan)
    protected RecyclerView listInfoPemesan;

    @BindView(R.id.list_info_penumpang)
    protected RecyclerView listInfoPenumpang;

    @BindView(R.id.iconDataPemesan)
    protected IconicsImageView iconDataPemesan;

    @BindView(R.id.labelDataPemesan)
    protected TextView labelDataPemesan;

    @BindView(R.id.jumlahPenumpang)
    protected TextView jumlahPenumpang;

    /**
     * Placeholders only; onCreate replaces both with the Intent extras, and jadwalPulang becomes
     * null when no return schedule was passed, which renderDetail uses to hide the return section.
     */
    TrainSchedule jadwalBerangkat = new TrainSchedule();
    TrainSchedule jadwalPulang = new TrainSchedule();

    /**
     * Must be created in onCreate before renderDetail runs, because renderPenumpang fills it.
     */
    com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<InfoPenumpangItem> passengerAdapter;

    public Realm realm;
    /**
     * Orderer details; onActivityResult changes its name and id number inside a transaction on
     * realm.
     */
    User user = User.getUser();

    /**
     * True while passenger slot 0 holds the orderer's data; flipped by tambahPemesanKePenumpang
     * and checked after an orderer edit.
     */
    Boolean pemesanAdded = false;
    int totalPenumpang = 0;

    /**
     * One entry per passenger, adults first; each change rebuilds passengerAdapter from this list.
     * Index 0 is the slot the orderer can fill.
     */
    List<InfoPenumpangItem> penumpangItems = new ArrayList<>();

    @BindView(R.id.detail_pulang)
    protected LinearLayout detail_pulang;

    @BindView(R.id.tanggal_pulang)
    protected TextView tanggal_pulang;

    @BindView(R.id.txt_waktu_berangkat_plg)
    protected TextView txt_waktu_berangkat_plg;

    @BindView(R.id.txt_waktu_sampai_plg)
    protected TextView txt_waktu_sampai_plg;

    @BindView(R.id.txt_keterangan_waktu_plg)
    protected TextView txt_keterangan_waktu_plg;

    @BindView(R.id.stasiun_asal_code_plg)
    protected TextView stasiunAsalCode_plg;

    @BindView(R.id.stasiun_tujuan_code_plg)
    protected TextView stasiunTujuanCode_plg;

    /**
     * Converts the display date to yyyy-MM-dd, e.g. "09 August 2015" becomes "2015-08-09". Input
     * must use the search form's format with English month names (Locale.US). On a parse failure
     * it logs and returns "".
     */
    private String toApiDate(String input) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        String result = "";
        try {
            cal.setTime(sdf.parse(input));
            result = format.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses the "dd MMMM yyyy" form, prints it back the same way and puts the Indonesian day name
     * in front. DAY_OF_WEEK counts from Sunday = 1, so index 0 is Minggu: "09 August 2015" becomes
     * "Minggu ,09 August 2015". Returns "" if parsing fails.
     */
    private String formatDisplayDate(String input) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        String[] dayList = new String[] {"Minggu","Senin","Selasa","Rabu","Kamis","Jumat","Sabtu"};
        Calendar cal = Calendar.getInstance();

        String result = "";
        try {
            cal.setTime(sdf.parse(input));
            String stringDate = sdf.format(cal.getTime());

            result = dayList[cal.get(Calendar.DAY_OF_WEEK) - 1] +
                    " ," + stringDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void renderPenumpang() {
        if (jadwalBerangkat.getInfantCount() == null) jadwalBerangkat.setInfantCount("0"); // the search leaves it unset for no infants
        String jmlDewasa = jadwalBerangkat.getAdultCount();
        String jmlAnak = jadwalBerangkat.getInfantCount();

        // With 2 adults and 1 infant this reads "2 Dewasa 1 Bayi"; with no infants the infant part
        // is left out.
        String jumlahPenumpangStr = Integer.parseInt(jadwalBerangkat.getInfantCount()) > 0 ?
                                    jmlDewasa + " Dewasa " + jmlAnak + " Bayi" :
                                    jmlDewasa + " Dewasa";

        jumlahPenumpang.setText(String.format("%s%s", "Info Penumpang : ", jumlahPenumpangStr));

        // parseInt throws on a missing or non-numeric adult count.
        totalPenumpang = Integer.parseInt(jmlDewasa) + Integer.parseInt(jadwalBerangkat.getInfantCount());
        int countDewasa = 0, countBayi = 0;
        // Adults are labelled first, then infants: 2 adults and 1 infant yield Dewasa 1, Dewasa 2,
        // Bayi 1.
        for (int i = 0; i < totalPenumpang; i++) {
            PassengerInfo item = new PassengerInfo();
            if (countDewasa < Integer.parseInt(jmlDewasa)) {
                countDewasa++;
                item.setLabel("Dewasa " + countDewasa);
            }
            else if (countBayi < Integer.parseInt(jadwalBerangkat.getInfantCount())) {
                countBayi++;
                item.setLabel("Bayi " + countBayi);
            }

            InfoPenumpangItem existing = new InfoPenumpangItem(item);
            // Appends without clearing penumpangItems, so this runs once, from renderDetail in
            // onCreate.
            penumpangItems.add(existing);
        }

        passengerAdapter.clear();
        passengerAdapter.add(penumpangItems);
        passengerAdapter.notifyDataSetChanged();

        RecyclerView.LayoutManager mPassengerLayoutManager = new LinearLayoutManager(this);
        // The list measures to its full content and does not scroll on its own.
        mPassengerLayoutManager.setAutoMeasureEnabled(true);
        listInfoPenumpang.setLayoutManager(mPassengerLayoutManager);
        listInfoPenumpang.setAdapter(passengerAdapter);
        listInfoPenumpang.setNestedScrollingEnabled(false);
    }

    private void renderDetail() {
        stasiunAsalCode.setText(jadwalBerangkat.getOriginCode());
        stasiunAsalName.setText(jadwalBerangkat.getOriginName());

        stasiunTujuanCode.setText(jadwalBerangkat.getDestinationCode());
        stasiunTujuanName.setText(jadwalBerangkat.getDestinationName());

        txt_keterangan_waktu.setText(jadwalBerangkat.getTimeInfo());
        tanggal_berangkat.setText(formatDisplayDate(jadwalBerangkat.getDepartureDate()));

        // The range is split at the hyphen, so "08:00 - 11:30" gives "08:00" and "11:30"; a range
        // with no hyphen throws ArrayIndexOutOfBoundsException on time[1].
        String duration = jadwalBerangkat.getTimeRange();
        String[] time = duration.split("-");
        txt_waktu_berangkat.setText(time[0].trim());
        txt_waktu_sampai.setText(time[1].trim());

        // A null return schedule hides the return block; otherwise its codes, times, info and
        // return date are shown.
        if (jadwalPulang == null) detail_pulang.setVisibility(View.GONE);
        else {
            detail_pulang.setVisibility(View.VISIBLE);
            stasiunAsalCode_plg.setText(jadwalPulang.getOriginCode());
            stasiunTujuanCode_plg.setText(jadwalPulang.getDestinationCode());

            String duration2 = jadwalPulang.getTimeRange();
            String[] time2 = duration2.split("-");
            txt_waktu_berangkat_plg.setText(time2[0].trim());
            txt_waktu_sampai_plg.setText(time2[1].trim());
            txt_keterangan_waktu_plg.setText(jadwalPulang.getTimeInfo());

            tanggal_pulang.setText(formatDisplayDate(jadwalPulang.getReturnDate()));
        }

        // Both lists use views bound in onCreate, so renderDetail must run after ButterKnife.bind.
        renderPemesan(user);
        renderPenumpang();
    }

    @OnClick(R.id.detailPemesanan)
    protected void loadDetailPesanan() {
        Intent intent = new Intent(getApplicationContext(), TrainDetailInfoActivity.class);
        // jadwalPulang may be null here when no return schedule was passed.
        intent.putExtra("selectedJadwalBerangkat", jadwalBerangkat);
        intent.putExtra("selectedJadwalPulang", jadwalPulang);
        startActivity(intent);
    }


    @OnClick(R.id.continueButton)
    protected void loadSeats() {
        try {
            // Form fields for the booking post; tanggal is converted to yyyy-MM-dd, and jml_balita
            // is "0" rather than null because renderPenumpang filled it in.
            RequestParams params = new RequestParams();
            params.put("pax[dewasa][0][nama]", "Selena Gomez");
            params.put("pax[dewasa][0][nomor_hp]", "081200000000");
            params.put("pax[dewasa][0][nomor_pengenal]", "23423487234");
            params.put("pax[dewasa][0][tanggal_lahir]", "2015-08-09");
            params.put("pax[dewasa][0][tipe]", "ADULT");
            params.put("asal", jadwalBerangkat.getOriginCode());
            params.put("tujuan", jadwalBerangkat.getDestinationCode());
            params.put("jml_dewasa", jadwalBerangkat.getAdultCount());
            params.put("jml_balita", jadwalBerangkat.getInfantCount());
            params.put("tanggal", toApiDate(jadwalBerangkat.getDepartureDate()));

            params.put("class", "Ekonomi");
            params.put("sub_class", jadwalBerangkat.getSubClass());
            params.put("name", jadwalBerangkat.getTrainName());
            params.put("number", jadwalBerangkat.getTrainNumber());

            // Contact fields come from the stored User, so an orderer edit saved in
            // onActivityResult is sent here.
            params.put("contact_name", user.realmGet$fullname());
            params.put("contact_phone", user.realmGet$phone_number());
            params.put("contact_email", user.realmGet$email());
            params.put("contact_title", "Mr.");
            params.put("pax", "1");

            // A failed request shows a toast, and any exception thrown while building the request
            // is only printed.
            ApiClient.postWithToken("/kereta/book", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String rawJsonResponse, Throwable throwable) {
                    Toast.makeText(getApplicationContext(), "Pemesanan gagal, silakan coba lagi", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(int status, Header[] headers, String rawJsonResponse) {
                    try {
                        JSONObject jsonResponse = new JSONObject(rawJsonResponse);
                        jsonResponse.getJSONArray("data");
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent changes nothing; resultCode is not checked, so any returned Intent is
        // applied.
        if (data != null) {
            PassengerInfo selectedPenumpang = data.getParcelableExtra("selectedPenumpang");
            // Request code 1 comes from tapping a passenger slot; the position stored in the
            // passenger by that click picks the slot to replace.
            if (requestCode == 1) {
                InfoPenumpangItem item = new InfoPenumpangItem(selectedPenumpang);
                penumpangItems.set(selectedPenumpang.getPosition(), item);

                passengerAdapter.clear();
                passengerAdapter.add(penumpangItems);
                passengerAdapter.notifyDataSetChanged();
            }
            else {
                // Any other request code, as 2 from updateDataPemesan, edits the orderer. A
                // transaction is begun only if none is open and then committed, so the two setters
                // run inside one.
                if (!realm.isInTransaction()) {
                    realm.beginTransaction();
                }

                user.realmSet$fullname(selectedPenumpang.getName());
                user.realmSet$pin(selectedPenumpang.getIdNumber());

                realm.commitTransaction();
                renderPemesan(user);
                // When the orderer already fills slot 0, that slot takes the edited data as well.
                if (pemesanAdded) {
                    InfoPenumpangItem item = new InfoPenumpangItem(selectedPenumpang);
                    penumpangItems.set(0, item);

                    passengerAdapter.clear();
                    passengerAdapter.add(penumpangItems);
                    passengerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_detail);
        // Views must be bound before renderDetail and the click handlers use them.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        realm = RealmManager.getInstance(this).getRealm();

        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle("Isi data Pemesanan");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        Intent activityIntent = getIntent();
        jadwalBerangkat = activityIntent.getParcelableExtra("selectedJadwalBerangkat");
        jadwalPulang = activityIntent.getParcelableExtra("selectedJadwalPulang");

        // Created before renderDetail, which fills it through renderPenumpang.
        passengerAdapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();
        passengerAdapter.withSelectable(true);
        passengerAdapter.withOnClickListener((OnClickListener<InfoPenumpangItem>) (v, adapter, item, position) -> {

            Intent intent = new Intent(getApplicationContext(),
                    TrainEditDataInformationActivity.class);
            // The slot index travels with the passenger so onActivityResult can put the edited
            // copy back in the same place; returning false leaves the click unconsumed.
            item.passenger.setPosition(position);
            intent.putExtra("selectedPenumpang", item.passenger);
            startActivityForResult(intent, 1);

            return false;
        });

        renderDetail();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick(R.id.tambahDataPemesanToPenumpang)
    protected void tambahPemesanKePenumpang() {
        // Toggles slot 0: the first press fills it with the orderer's name and id number as a KTP
        // id, the next restores an empty Dewasa 1 slot. set(0) needs at least one passenger slot.
        IconicsDrawable icon;
        if (!pemesanAdded) {

            PassengerInfo passenger = new PassengerInfo();
            passenger.setName(user.realmGet$fullname());
            passenger.setIdType("KTP");
            passenger.setIdNumber(user.realmGet$pin());
            passenger.setLabel("Dewasa 1");

            InfoPenumpangItem existing = new InfoPenumpangItem(passenger);
            penumpangItems.set(0, existing);

            passengerAdapter.clear();
            passengerAdapter.add(penumpangItems);
            passengerAdapter.notifyDataSetChanged();

            // The minus icon and label now offer removal; the else branch brings back the plus
            // icon and the adding label.
            icon = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_minus_circle);
            labelDataPemesan.setText("Hapus dari data Penumpang");
            pemesanAdded = true;
        }
        else {

            InfoPenumpangItem items = new InfoPenumpangItem();
            PassengerInfo item = new PassengerInfo();
            item.setLabel("Dewasa 1");

            InfoPenumpangItem existing = new InfoPenumpangItem(item);
            penumpangItems.set(0, existing);

            passengerAdapter.clear();
            passengerAdapter.add(penumpangItems);
            passengerAdapter.notifyDataSetChanged();

            icon = new IconicsDrawable(getApplicationContext(), FontAwesome.Icon.faw_plus_circle);
            labelDataPemesan.setText("Tambah ke data Penumpang");
            pemesanAdded = false;
        }

        iconDataPemesan.setIcon(icon);
    }

    @OnClick(R.id.updateDataPemesan)
    protected void updateDataPemesan() {
        // Prefills the edit screen with the orderer's current data; request code 2 sends the
        // result to the orderer branch of onActivityResult.
        PassengerInfo item = new PassengerInfo();
        item.setName(user.realmGet$fullname());
        item.setIdType("KTP");
        item.setIdNumber(user.realmGet$pin());
        item.setLabel("Dewasa 1");

        Intent intent = new Intent(getApplicationContext(), TrainEditDataInformationActivity.class);
        intent.putExtra("selectedPenumpang", item);
        intent.putExtra("flag", "2");
        startActivityForResult(intent, 2);
    }

    /**
     * Builds four label/value rows from the User: name, email, phone and id number, shown as "-"
     * when none is stored. Each call sets a fresh adapter, from renderDetail and again after an
     * orderer edit.
     */
    @SuppressWarnings("ConstantConditions")
    private void renderPemesan(User passenger) {
        List<LayoutKeretaItem> itemList = new ArrayList<>();

        com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<LayoutKeretaItem> infoPemesanAdapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();

        InfoField field1 = new InfoField();
        field1.setLabel("nama");
        field1.setValue(passenger.realmGet$fullname());

        LayoutKeretaItem item1 = new LayoutKeretaItem(field1);
        itemList.add(item1);

        InfoField field2 = new InfoField();
        field2.setLabel("email");
        field2.setValue(passenger.realmGet$email());

        LayoutKeretaItem item2 = new LayoutKeretaItem(field2);
        itemList.add(item2);

        InfoField field3 = new InfoField();
        field3.setLabel("telp");
        field3.setValue(passenger.realmGet$phone_number());

        LayoutKeretaItem item3 = new LayoutKeretaItem(field3);
        itemList.add(item3);

        InfoField field4 = new InfoField();
        field4.setLabel("No. Identitas");
        if (passenger.realmGet$pin() == null) field4.setValue("-");
        else field4.setValue(passenger.realmGet$pin());

        LayoutKeretaItem item4 = new LayoutKeretaItem(field4);
        itemList.add(item4);

        infoPemesanAdapter.clear();
        infoPemesanAdapter.add(itemList);
        infoPemesanAdapter.notifyDataSetChanged();

        RecyclerView.LayoutManager mInfoPemesanLayoutManager = new LinearLayoutManager(this);
        mInfoPemesanLayoutManager.setAutoMeasureEnabled(true);
        listInfoPemesan.setLayoutManager(mInfoPemesanLayoutManager);
        listInfoPemesan.setAdapter(infoPemesanAdapter);
        listInfoPemesan.setNestedScrollingEnabled(false);
    }

}
