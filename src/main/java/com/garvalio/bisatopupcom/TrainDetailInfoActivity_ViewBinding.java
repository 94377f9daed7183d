/*
 * Binds the views of TrainDetailInfoActivity's layout into its fields. The constructor looks up
 * each id in the source view and assigns the typed view to the matching protected field of the
 * target. ButterKnife.bind(this) in the activity reaches this constructor through the ButterKnife
 * library, which is why those fields cannot be private. All fields, including the return-trip
 * ones, are bound whatever the booking type.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the object returned by ButterKnife.bind can be told to
 * release the binding.
 */
public class TrainDetailInfoActivity_ViewBinding implements Unbinder {
  @UiThread
  public TrainDetailInfoActivity_ViewBinding(TrainDetailInfoActivity target, View source) {
    // findRequiredViewAsType fails with an exception when the id is missing from the layout or the
    // view is not of the given class. The description string names the field in that error.
    target.stasiunAsalName = Utils.findRequiredViewAsType(source, R.id.stasiunAsalName, "field 'stasiunAsalName'", TextView.class);
    target.stasiunTujuanName = Utils.findRequiredViewAsType(source, R.id.stasiunTujuanName, "field 'stasiunTujuanName'", TextView.class);
    target.stasiunAsalCode = Utils.findRequiredViewAsType(source, R.id.stasiunAsalCode, "field 'stasiunAsalCode'", TextView.class);
    target.txt_waktu_berangkat = Utils.findRequiredViewAsType(source, R.id.txt_waktu_berangkat, "field 'txt_waktu_berangkat'", TextView.class);
    target.txt_train_name = Utils.findRequiredViewAsType(source, R.id.txt_train_name, "field 'txt_train_name'", TextView.class);
    target.train_type = Utils.findRequiredViewAsType(source, R.id.train_type, "field 'train_type'", TextView.class);
    target.tanggal_berangkat = Utils.findRequiredViewAsType(source, R.id.tanggal_berangkat, "field 'tanggal_berangkat'", TextView.class);
    target.txt_keterangan_waktu = Utils.findRequiredViewAsType(source, R.id.txt_keterangan_waktu, "field 'txt_keterangan_waktu'", TextView.class);
    target.stasiunTujuanCode = Utils.findRequiredViewAsType(source, R.id.stasiunTujuanCode, "field 'stasiunTujuanCode'", TextView.class);
    target.txt_waktu_sampai = Utils.findRequiredViewAsType(source, R.id.txt_waktu_sampai, "field 'txt_waktu_sampai'", TextView.class);
    target.stasiunAsalName_plg = Utils.findRequiredViewAsType(source, R.id.stasiunAsalName_plg, "field 'stasiunAsalName_plg'", TextView.class);
    target.stasiunTujuanName_plg = Utils.findRequiredViewAsType(source, R.id.stasiunTujuanName_plg, "field 'stasiunTujuanName_plg'", TextView.class);
    target.stasiunAsalCode_plg = Utils.findRequiredViewAsType(source, R.id.stasiunAsalCode_plg, "field 'stasiunAsalCode_plg'", TextView.class);
    target.txt_waktu_berangkat_plg = Utils.findRequiredViewAsType(source, R.id.txt_waktu_berangkat_plg, "field 'txt_waktu_berangkat_plg'", TextView.class);
    target.txt_train_name_plg = Utils.findRequiredViewAsType(source, R.id.txt_train_name_plg, "field 'txt_train_name_plg'", TextView.class);
    target.train_type_plg = Utils.findRequiredViewAsType(source, R.id.train_type_plg, "field 'train_type_plg'", TextView.class);
    target.tanggal_pulang = Utils.findRequiredViewAsType(source, R.id.tanggal_pulang, "field 'tanggal_pulang'", TextView.class);
    target.txt_keterangan_waktu_plg = Utils.findRequiredViewAsType(source, R.id.txt_keterangan_waktu_plg, "field 'txt_keterangan_waktu_plg'", TextView.class);
    target.stasiunTujuanCode_plg = Utils.findRequiredViewAsType(source, R.id.stasiunTujuanCode_plg, "field 'stasiunTujuanCode_plg'", TextView.class);
    target.txt_waktu_sampai_plg = Utils.findRequiredViewAsType(source, R.id.txt_waktu_sampai_plg, "field 'txt_waktu_sampai_plg'", TextView.class);
    // Bound as a RecyclerView, matching the activity's field type used for the price list.
    target.listdetailBiaya = Utils.findRequiredViewAsType(source, R.id.listdetailBiaya, "field 'listdetailBiaya'", RecyclerView.class);
    // Bound even for one-way trips; the activity decides afterwards whether to hide it.
    target.info_pulang = Utils.findRequiredViewAsType(source, R.id.info_pulang, "field 'info_pulang'", LinearLayout.class);
  }

  /**
   * The body is empty, so the target's fields keep their view references after unbind is called.
   */
  @Override
  @CallSuper
  public void unbind() { }
}
