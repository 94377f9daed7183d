/*
 * Shows the booking detail for a departure train schedule and an optional return schedule, both
 * read as Parcelable extras from the launching Intent. onCreate binds the views and attaches a
 * FastItemAdapter to the price list. It then calls bindScheduleInfo to fill the header fields and
 * buildPriceItems to add one price row per passenger group plus a final total row. Both helpers
 * read departureSchedule and returnSchedule, so the two fields must be set before either runs. A
 * null returnSchedule hides the return section and skips its price rows.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.os.Bundle;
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

import com.garvalio.bisatopupcom.adapter.LayoutKeretaItem;
import com.garvalio.bisatopupcom.menu.InfoField;
import com.garvalio.bisatopupcom.menu.TrainSchedule;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailInfoActivity extends AppCompatActivity {

    /**
     * Both helpers use this without a null check, so the Intent must carry the
     * "selectedJadwalBerangkat" extra.
     */
    TrainSchedule departureSchedule = null;
    /**
     * Stays null for a one-way trip; each helper checks it before touching any return field.
     */
    TrainSchedule returnSchedule = null;

    @BindView(R.id.tanggal_berangkat) protected TextView tanggal_berangkat;
    @BindView(R.id.tanggal_pulang) protected TextView tanggal_pulang;
    @BindView(R.id.info_pulang) protected LinearLayout info_pulang;

    @BindView(R.id.stasiunAsalName) protected TextView stasiunAsalName;
    @BindView(R.id.stasiunAsalCode) protected TextView stasiunAsalCode;
    @BindView(R.id.stasiunTujuanName) protected TextView stasiunTujuanName;
    @BindView(R.id.stasiunTujuanCode) protected TextView stasiunTujuanCode;
    @BindView(R.id.txt_train_name) protected TextView txt_train_name;
    @BindView(R.id.train_type) protected TextView train_type;
    @BindView(R.id.txt_waktu_berangkat) protected TextView txt_waktu_berangkat;
    @BindView(R.id.txt_waktu_sampai) protected TextView txt_waktu_sampai;
    @BindView(R.id.txt_keterangan_waktu) protected TextView txt_keterangan_waktu;

    @BindView(R.id.stasiunAsalName_plg) protected TextView stasiunAsalName_plg;
    @BindView(R.id.stasiunAsalCode_plg) protected TextView stasiunAsalCode_plg;
    @BindView(R.id.stasiunTujuanName_plg) protected TextView stasiunTujuanName_plg;
    @BindView(R.id.stasiunTujuanCode_plg) protected TextView stasiunTujuanCode_plg;
    @BindView(R.id.txt_train_name_plg) protected TextView txt_train_name_plg;
    @BindView(R.id.train_type_plg) protected TextView train_type_plg;
    @BindView(R.id.txt_waktu_berangkat_plg) protected TextView txt_waktu_berangkat_plg;
    @BindView(R.id.txt_waktu_sampai_plg) protected TextView txt_waktu_sampai_plg;
    @BindView(R.id.txt_keterangan_waktu_plg) protected TextView txt_keterangan_waktu_plg;

    @BindView(R.id.listdetailBiaya) protected RecyclerView listdetailBiaya;
    /**
     * Rebuilt from scratch on every buildPriceItems call, then handed to the adapter.
     */
    List<LayoutKeretaItem> itemList;
    /**
     * Created in onCreate before buildPriceItems runs, because that method adds its rows straight
     * to it.
     */
    FastItemAdapter<LayoutKeretaItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_detail_info);
        // Must follow setContentView, since the bound views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        if (getSupportActionBar()!= null){
            ActionBar ab = getSupportActionBar();
            ab.setTitle("Detil Pemesanan");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }

        adapter = new FastItemAdapter<>();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Auto-measure lets the list take the height of its rows; with nested scrolling also
        // turned off below, the list does not scroll on its own.
        lm.setAutoMeasureEnabled(true);
        listdetailBiaya.setLayoutManager(lm);
        listdetailBiaya.setAdapter(adapter);
        listdetailBiaya.setNestedScrollingEnabled(false);

        Intent i = getIntent();
        // The extras are read before the helper calls below, which depend on both fields.
        departureSchedule = i.getParcelableExtra("selectedJadwalBerangkat");
        returnSchedule = i.getParcelableExtra("selectedJadwalPulang");
        bindScheduleInfo();
        buildPriceItems();
    }

    /**
     * Each row's amount is unit price times count, both parsed from strings. For example, with
     * price "150000" and adult count "2", the adult row is 300000. An infant count of "1" at
     * infant price "50000" adds 50000, so a one-way total is 350000, and each amount is passed
     * through AppUtils.formatRupiah.
     */
    private void buildPriceItems(){

        itemList = new ArrayList<>();
        int total = 0;
        // Holds the subtotal of the row currently being built and is reused for every row.
        int totalDws;
        String nmAdult = "(Dewasa)";
        String nmBaby = "(Bayi)";
        String nmTrain = departureSchedule.getTrainName();
        String qtyAdultDepart = departureSchedule.getAdultCount();
        String qtyBabyDepart = departureSchedule.getInfantCount();

        InfoField infoAdult = new InfoField();
        infoAdult.setLabel(nmTrain+" "+nmAdult+" x "+qtyAdultDepart);
        // Integer.parseInt throws NumberFormatException for anything but a plain integer string,
        // such as "150.000" or an empty count.
        totalDws = Integer.parseInt(departureSchedule.getPrice()) * Integer.parseInt(qtyAdultDepart);
        infoAdult.setValue(AppUtils.formatRupiah(Integer.toString(totalDws)));

        LayoutKeretaItem item1 = new LayoutKeretaItem(infoAdult);
        itemList.add(item1);
        total += totalDws;

        // The adult row is always added, but the infant row only when AppUtils.hasValue accepts
        // the infant count.
        if (AppUtils.hasValue(qtyBabyDepart)){
            InfoField infoBaby = new InfoField();
            infoBaby.setLabel(nmTrain+" "+nmBaby+" x "+qtyBabyDepart);
            totalDws = Integer.parseInt(departureSchedule.getInfantPrice()) * Integer.parseInt(qtyBabyDepart);
            infoBaby.setValue(AppUtils.formatRupiah(Integer.toString(totalDws)));

            LayoutKeretaItem item2 = new LayoutKeretaItem(infoBaby);
            itemList.add(item2);
            total += totalDws;
        }
        // Return rows follow the same scheme, reusing the local name and count variables with
        // values from returnSchedule.
        if (returnSchedule!=null){
            nmTrain = returnSchedule.getTrainName();
            qtyAdultDepart = returnSchedule.getAdultCount();
            qtyBabyDepart = returnSchedule.getInfantCount();

            InfoField infoAdult2 = new InfoField();
            infoAdult2.setLabel(nmTrain+" "+nmAdult+" x "+qtyAdultDepart);
            totalDws = Integer.parseInt(returnSchedule.getPrice()) * Integer.parseInt(qtyAdultDepart);
            infoAdult2.setValue(AppUtils.formatRupiah(Integer.toString(totalDws)));

            LayoutKeretaItem item3 = new LayoutKeretaItem(infoAdult2);
            itemList.add(item3);
            total += totalDws;

            if (AppUtils.hasValue(qtyBabyDepart)){
                InfoField infoBaby = new InfoField();
                infoBaby.setLabel(nmTrain+" "+nmBaby+" x"+qtyBabyDepart);
                totalDws = Integer.parseInt(returnSchedule.getInfantPrice()) * Integer.parseInt(qtyBabyDepart);
                infoBaby.setValue(AppUtils.formatRupiah(Integer.toString(totalDws)));

                LayoutKeretaItem item2 = new LayoutKeretaItem(infoBaby);
                itemList.add(item2);
                total += totalDws;
            }

        }

        // Added after every fare row so the total shows last, summing all rows above.
        InfoField Info = new InfoField();
        Info.setLabel("total");
        Info.setValue(AppUtils.formatRupiah(Integer.toString(total)));
        LayoutKeretaItem item10 = new LayoutKeretaItem(Info);
        itemList.add(item10);

        // Appends to whatever the adapter already holds.
        adapter.add(itemList);

        adapter.notifyDataSetChanged();

    }

    /**
     * Copies station, train, date and time fields into the departure views, then into the return
     * views or hides the return block.
     */
    private void bindScheduleInfo() {
        // Keberangkatan
        stasiunAsalName.setText(departureSchedule.getOriginName());
        stasiunAsalCode.setText(departureSchedule.getOriginCode());
        stasiunTujuanCode.setText(departureSchedule.getDestinationCode());
        stasiunTujuanName.setText(departureSchedule.getDestinationName());
        txt_train_name.setText(departureSchedule.getTrainName());
        train_type.setText(departureSchedule.getTrainType());
        tanggal_berangkat.setText(departureSchedule.getDepartureDate());
        // departure and arrival times are separated by '-'
        String[] waktu_berangkat = departureSchedule.getTimeRange().split("-");
        txt_waktu_berangkat.setText(waktu_berangkat[0]);
        txt_waktu_sampai.setText(waktu_berangkat[1]);
        txt_keterangan_waktu.setText(departureSchedule.getTimeInfo());

        if (returnSchedule != null){
            stasiunAsalName_plg.setText(returnSchedule.getOriginName());
            stasiunAsalCode_plg.setText(returnSchedule.getOriginCode());
            stasiunTujuanCode_plg.setText(returnSchedule.getDestinationCode());
            stasiunTujuanName_plg.setText(returnSchedule.getDestinationName());
            txt_train_name_plg.setText(returnSchedule.getTrainName());
            train_type_plg.setText(returnSchedule.getTrainType());
            // The return date comes from getReturnDate, not getDepartureDate as in the departure
            // block.
            tanggal_pulang.setText(returnSchedule.getReturnDate());
            String[] waktu_pulang = returnSchedule.getTimeRange().split("-");
            txt_waktu_berangkat_plg.setText(waktu_pulang[0]);
            txt_waktu_sampai_plg.setText(waktu_pulang[1]);
            txt_keterangan_waktu_plg.setText(returnSchedule.getTimeInfo());
        }
        else {
            // Hides the whole return section when there is no return schedule.
            info_pulang.setVisibility(View.GONE);
        }

    }






    /**
     * The toolbar up arrow acts like the back button; returning true marks the navigation as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
