/*
 * Looks up the train search result screen's views by id in the given root view and stores them in
 * the activity's fields. It also wires the four sort headers (price, departure, arrival and seats)
 * to the activity's matching sort methods. Every lookup is required, so a layout that lacks an id
 * or holds a view of another type fails inside the constructor with a message naming the field.
 * The binding keeps no reference of its own, so unbind has nothing to release.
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

/**
 * Implements Unbinder so it can be handed back to whoever created the binding; the constructor
 * does all the work.
 */
public class TrainSearchResultActivity_ViewBinding implements Unbinder {
  @UiThread
  public TrainSearchResultActivity_ViewBinding(TrainSearchResultActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // One local is reused for each clickable header, so a single lookup serves both the typed
    // field and the click listener.
    View view;
    // The description names both the field and the method, so a failed lookup points at both uses
    // of the id.
    view = Utils.findRequiredView(source, R.id.button_harga, "field 'button_harga' and method 'sortHarga'");
    target.button_harga = Utils.castView(view, R.id.button_harga, "field 'button_harga'", LinearLayout.class);
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap runs the sort once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortHarga();
      }
    });
    target.text_harga = Utils.findRequiredViewAsType(source, R.id.text_harga, "field 'text_harga'", TextView.class);
    target.icon_sort_harga = Utils.findRequiredViewAsType(source, R.id.icon_sort_harga, "field 'icon_sort_harga'", IconicsImageView.class);
    view = Utils.findRequiredView(source, R.id.button_berangkat, "field 'button_berangkat' and method 'sortBerangkat'");
    target.button_berangkat = Utils.castView(view, R.id.button_berangkat, "field 'button_berangkat'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortBerangkat();
      }
    });
    target.text_berangkat = Utils.findRequiredViewAsType(source, R.id.text_berangkat, "field 'text_berangkat'", TextView.class);
    target.icon_sort_berangkat = Utils.findRequiredViewAsType(source, R.id.icon_sort_berangkat, "field 'icon_sort_berangkat'", IconicsImageView.class);
    view = Utils.findRequiredView(source, R.id.button_tiba, "field 'button_tiba' and method 'sortTiba'");
    target.button_tiba = Utils.castView(view, R.id.button_tiba, "field 'button_tiba'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortTiba();
      }
    });
    target.text_tiba = Utils.findRequiredViewAsType(source, R.id.text_tiba, "field 'text_tiba'", TextView.class);
    target.icon_sort_tiba = Utils.findRequiredViewAsType(source, R.id.icon_sort_tiba, "field 'icon_sort_tiba'", IconicsImageView.class);
    view = Utils.findRequiredView(source, R.id.button_kursi, "field 'button_kursi' and method 'sortKursi'");
    target.button_kursi = Utils.castView(view, R.id.button_kursi, "field 'button_kursi'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortKursi();
      }
    });
    target.text_kursi = Utils.findRequiredViewAsType(source, R.id.text_kursi, "field 'text_kursi'", TextView.class);
    target.icon_sort_kursi = Utils.findRequiredViewAsType(source, R.id.icon_sort_kursi, "field 'icon_sort_kursi'", IconicsImageView.class);
    // The remaining views only get fields and no listeners.
    target.stasiunAsalCode = Utils.findRequiredViewAsType(source, R.id.stasiun_asal_code, "field 'stasiunAsalCode'", TextView.class);
    target.stasiunTujuanCode = Utils.findRequiredViewAsType(source, R.id.stasiun_tujuan_code, "field 'stasiunTujuanCode'", TextView.class);
    target.tanggal_kereta = Utils.findRequiredViewAsType(source, R.id.tanggal_kereta, "field 'tanggal_kereta'", TextView.class);
    target.jumlahDewasa = Utils.findRequiredViewAsType(source, R.id.jumlah_dewasa, "field 'jumlahDewasa'", TextView.class);
    target.jumlahBayi = Utils.findRequiredViewAsType(source, R.id.jumlah_bayi, "field 'jumlahBayi'", TextView.class);
    target.list_not_found = Utils.findRequiredViewAsType(source, R.id.list_not_found, "field 'list_not_found'", LinearLayout.class);
    target.tipePerjalanan = Utils.findRequiredViewAsType(source, R.id.tipePerjalanan, "field 'tipePerjalanan'", TextView.class);
  }

  /**
   * The binding holds no fields, so there is nothing to clear, and the activity's fields keep
   * their views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {

  }
}
