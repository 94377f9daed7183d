package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

public class TrainDetailInfoActivity_ViewBinding implements Unbinder {
  @UiThread
  public TrainDetailInfoActivity_ViewBinding(TrainDetailInfoActivity target, View source) {
    target.stasiunAsalName = c.b(source, R.id.stasiunAsalName, "field 'stasiunAsalName'", TextView.class);
    target.stasiunTujuanName = c.b(source, R.id.stasiunTujuanName, "field 'stasiunTujuanName'", TextView.class);
    target.stasiunAsalCode = c.b(source, R.id.stasiunAsalCode, "field 'stasiunAsalCode'", TextView.class);
    target.txt_waktu_berangkat = c.b(source, R.id.txt_waktu_berangkat, "field 'txt_waktu_berangkat'", TextView.class);
    target.txt_train_name = c.b(source, R.id.txt_train_name, "field 'txt_train_name'", TextView.class);
    target.train_type = c.b(source, R.id.train_type, "field 'train_type'", TextView.class);
    target.tanggal_berangkat = c.b(source, R.id.tanggal_berangkat, "field 'tanggal_berangkat'", TextView.class);
    target.txt_keterangan_waktu = c.b(source, R.id.txt_keterangan_waktu, "field 'txt_keterangan_waktu'", TextView.class);
    target.stasiunTujuanCode = c.b(source, R.id.stasiunTujuanCode, "field 'stasiunTujuanCode'", TextView.class);
    target.txt_waktu_sampai = c.b(source, R.id.txt_waktu_sampai, "field 'txt_waktu_sampai'", TextView.class);
    target.stasiunAsalName_plg = c.b(source, R.id.stasiunAsalName_plg, "field 'stasiunAsalName_plg'", TextView.class);
    target.stasiunTujuanName_plg = c.b(source, R.id.stasiunTujuanName_plg, "field 'stasiunTujuanName_plg'", TextView.class);
    target.stasiunAsalCode_plg = c.b(source, R.id.stasiunAsalCode_plg, "field 'stasiunAsalCode_plg'", TextView.class);
    target.txt_waktu_berangkat_plg = c.b(source, R.id.txt_waktu_berangkat_plg, "field 'txt_waktu_berangkat_plg'", TextView.class);
    target.txt_train_name_plg = c.b(source, R.id.txt_train_name_plg, "field 'txt_train_name_plg'", TextView.class);
    target.train_type_plg = c.b(source, R.id.train_type_plg, "field 'train_type_plg'", TextView.class);
    target.tanggal_pulang = c.b(source, R.id.tanggal_pulang, "field 'tanggal_pulang'", TextView.class);
    target.txt_keterangan_waktu_plg = c.b(source, R.id.txt_keterangan_waktu_plg, "field 'txt_keterangan_waktu_plg'", TextView.class);
    target.stasiunTujuanCode_plg = c.b(source, R.id.stasiunTujuanCode_plg, "field 'stasiunTujuanCode_plg'", TextView.class);
    target.txt_waktu_sampai_plg = c.b(source, R.id.txt_waktu_sampai_plg, "field 'txt_waktu_sampai_plg'", TextView.class);
    target.listdetailBiaya = c.b(source, R.id.listdetailBiaya, "field 'listdetailBiaya'", RecyclerView.class);
    target.info_pulang = c.b(source, R.id.info_pulang, "field 'info_pulang'", LinearLayout.class);
  }

  /**
   * Nothing is cleared, so the activity keeps its view references after unbind.
   */
  @Override
  @CallSuper
  public void unbind() { }
}
