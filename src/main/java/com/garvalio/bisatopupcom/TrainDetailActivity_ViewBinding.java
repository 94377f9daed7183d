/*
 * ButterKnife's binder for TrainDetailActivity: ButterKnife.bind(this) in onCreate constructs it
 * with the window's view. The constructor looks up twenty views, casts each to its field type and
 * stores it on the activity, then attaches click listeners that forward to the four @OnClick
 * methods. Every lookup is required, so a missing id or a view of another type throws at bind
 * time, before onCreate reaches renderDetail.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikepenz.iconics.view.IconicsImageView;

public class TrainDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public TrainDetailActivity_ViewBinding(TrainDetailActivity target, View source) {
        // The string argument names the field or method in the exception message when a lookup
        // fails.
        target.stasiunAsalName = Utils.findRequiredViewAsType(source, R.id.stasiun_asal_name, "field 'stasiunAsalName'", TextView.class);
        target.stasiunTujuanName = Utils.findRequiredViewAsType(source, R.id.stasiun_tujuan_name, "field 'stasiunTujuanName'", TextView.class);
        target.tanggal_berangkat = Utils.findRequiredViewAsType(source, R.id.tanggal_berangkat, "field 'tanggal_berangkat'", TextView.class);
        target.stasiunAsalCode = Utils.findRequiredViewAsType(source, R.id.stasiun_asal_code, "field 'stasiunAsalCode'", TextView.class);
        target.stasiunTujuanCode = Utils.findRequiredViewAsType(source, R.id.stasiun_tujuan_code, "field 'stasiunTujuanCode'", TextView.class);
        target.txt_waktu_berangkat = Utils.findRequiredViewAsType(source, R.id.txt_waktu_berangkat, "field 'txt_waktu_berangkat'", TextView.class);
        target.txt_waktu_sampai = Utils.findRequiredViewAsType(source, R.id.txt_waktu_sampai, "field 'txt_waktu_sampai'", TextView.class);
        target.txt_keterangan_waktu = Utils.findRequiredViewAsType(source, R.id.txt_keterangan_waktu, "field 'txt_keterangan_waktu'", TextView.class);
        target.listInfoPemesan = Utils.findRequiredViewAsType(source, R.id.list_info_pemesan, "field 'listInfoPemesan'", RecyclerView.class);
        target.listInfoPenumpang = Utils.findRequiredViewAsType(source, R.id.list_info_penumpang, "field 'listInfoPenumpang'", RecyclerView.class);
        target.iconDataPemesan = Utils.findRequiredViewAsType(source, R.id.iconDataPemesan, "field 'iconDataPemesan'", IconicsImageView.class);
        target.labelDataPemesan = Utils.findRequiredViewAsType(source, R.id.labelDataPemesan, "field 'labelDataPemesan'", TextView.class);
        target.jumlahPenumpang = Utils.findRequiredViewAsType(source, R.id.jumlahPenumpang, "field 'jumlahPenumpang'", TextView.class);
        // The block renderDetail hides when no return schedule is passed.
        target.detail_pulang = Utils.findRequiredViewAsType(source, R.id.detail_pulang, "field 'detail_pulang'", LinearLayout.class);
        target.tanggal_pulang = Utils.findRequiredViewAsType(source, R.id.tanggal_pulang, "field 'tanggal_pulang'", TextView.class);
        target.txt_waktu_berangkat_plg = Utils.findRequiredViewAsType(source, R.id.txt_waktu_berangkat_plg, "field 'txt_waktu_berangkat_plg'", TextView.class);
        target.txt_waktu_sampai_plg = Utils.findRequiredViewAsType(source, R.id.txt_waktu_sampai_plg, "field 'txt_waktu_sampai_plg'", TextView.class);
        target.txt_keterangan_waktu_plg = Utils.findRequiredViewAsType(source, R.id.txt_keterangan_waktu_plg, "field 'txt_keterangan_waktu_plg'", TextView.class);
        target.stasiunAsalCode_plg = Utils.findRequiredViewAsType(source, R.id.stasiun_asal_code_plg, "field 'stasiunAsalCode_plg'", TextView.class);
        target.stasiunTujuanCode_plg = Utils.findRequiredViewAsType(source, R.id.stasiun_tujuan_code_plg, "field 'stasiunTujuanCode_plg'", TextView.class);
        // One local view variable is reused for each clickable view. DebouncingOnClickListener
        // ignores a click that arrives right after one it has just handled, so a double tap opens
        // one screen or sends one request.
        View view = Utils.findRequiredView(source, R.id.detailPemesanan, "method 'loadDetailPesanan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loadDetailPesanan();
            }
        });
        // Opens the orderer edit screen with request code 2.
        view = Utils.findRequiredView(source, R.id.updateDataPemesan, "method 'updateDataPemesan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateDataPemesan();
            }
        });
        // Toggles the orderer in and out of passenger slot 0.
        view = Utils.findRequiredView(source, R.id.tambahDataPemesanToPenumpang, "method 'tambahPemesanKePenumpang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tambahPemesanKePenumpang();
            }
        });
        // Sends the booking request.
        view = Utils.findRequiredView(source, R.id.continueButton, "method 'loadSeats'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loadSeats();
            }
        });
    }

    /**
     * Nothing is released here; the fields and listeners set in the constructor stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
