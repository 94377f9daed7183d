/*
 * Connects a VaResultMinimarket screen to its inflated layout in the form ButterKnife generates.
 * The constructor finds each view by id under source and casts it to the field's declared type.
 * For four ids it attaches a debouncing listener that forwards the tap to a method on target.
 * ButterKnife's required lookups throw when an id is absent, so the layout must contain every id
 * used here. unbind does nothing, so fields and listeners stay attached.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VaResultMinimarket_ViewBinding implements Unbinder {
  @UiThread
  public VaResultMinimarket_ViewBinding(final VaResultMinimarket target, View source) {
    View view;
    // One view is both the tvInvoice field and a click target, so it is looked up once and reused
    // for the cast and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'copyTransactionNo'");
    target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    // DebouncingOnClickListener suppresses rapid repeat taps, so copyTransactionNo runs once per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyTransactionNo();
      }
    });
    target.TxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'TxtTotal'", TextView.class);
    target.txtKodePembayaran = Utils.findRequiredViewAsType(source, R.id.txt_kode_pembayaran, "field 'txtKodePembayaran'", TextView.class);
    // The shared view variable is reused here, because btnCaraBayar is likewise both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_cara_bayar, "field 'btnCaraBayar' and method 'cara_bayar'");
    target.btnCaraBayar = Utils.castView(view, R.id.btn_cara_bayar, "field 'btnCaraBayar'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cara_bayar();
      }
    });
    target.tanggal_invoice = Utils.findRequiredViewAsType(source, R.id.tanggal_invoice, "field 'tanggal_invoice'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    // btn_copy_rekening is bound only for its click, and no field of target receives this view.
    Utils.findRequiredView(source, R.id.btn_copy_rekening, "method 'copyRek'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyRek();
      }
    });
    Utils.findRequiredView(source, R.id.btn_copy_jumlah, "method 'copyJumlah'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyJumlah();
      }
    });
  }

  /**
   * This unbind neither nulls target's fields nor removes the listeners set in the constructor.
   */
  @Override
  public void unbind() {
  }
}
