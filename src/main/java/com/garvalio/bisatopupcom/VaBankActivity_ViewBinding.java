/*
 * Connects VaBankActivity's annotated fields to views in the inflated layout, looking each one up
 * by id and casting it to the field's type. It attaches a debouncing click listener to each of the
 * four clickable ids, and each listener forwards to onViewClicked. All of this happens once, in
 * the constructor. unbind leaves the fields and listeners in place.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class VaBankActivity_ViewBinding implements Unbinder {
  @UiThread
  public VaBankActivity_ViewBinding(final VaBankActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTop = Utils.findRequiredViewAsType(source, R.id.toolbar_top, "field 'toolbarTop'", AppBarLayout.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tanggalInvoice = Utils.findRequiredViewAsType(source, R.id.tanggal_invoice, "field 'tanggalInvoice'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.llBankCode = Utils.findRequiredViewAsType(source, R.id.ll_bank_code, "field 'llBankCode'", LinearLayout.class);
    target.kodePembayaran = Utils.findRequiredViewAsType(source, R.id.kode_pembayaran, "field 'kodePembayaran'", TextView.class);
    // A local reused for each view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_copy_rek, "field 'btnCopyRek' and method 'onViewClicked'");
    target.btnCopyRek = Utils.castView(view, R.id.btn_copy_rek, "field 'btnCopyRek'", FancyButton.class);
    // The debouncing listener ignores a second rapid click until the first has been handled. The
    // clicked view is passed on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Kept as a plain View, with no cast, because its field is declared as View.
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    target.namaRekening = Utils.findRequiredViewAsType(source, R.id.nama_rekening, "field 'namaRekening'", TextView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.totalValue = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'totalValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_jumlah, "field 'btnCopyJumlah' and method 'onViewClicked'");
    target.btnCopyJumlah = Utils.castView(view, R.id.btn_copy_jumlah, "field 'btnCopyJumlah'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPaymentSuccess = Utils.findRequiredViewAsType(source, R.id.tv_payment_success, "field 'tvPaymentSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bantuan, "field 'btnBantuan' and method 'onViewClicked'");
    target.btnBantuan = Utils.castView(view, R.id.btn_bantuan, "field 'btnBantuan'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_help has no field in the activity, so it is only looked up to attach the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The body is empty, so the activity's view fields are not cleared when this is called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
