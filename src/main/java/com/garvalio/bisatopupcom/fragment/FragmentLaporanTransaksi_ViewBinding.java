/*
 * Connects FragmentLaporanTransaksi to its inflated layout. Seven view fields are filled by id,
 * and the open_date_from and open_date_to views get click listeners that call the fragment's
 * methods of the same names. Every lookup is required, so a missing id or a wrong view type throws
 * with the quoted field or method name in the message. The listeners are DebouncingOnClickListener
 * instances, which ignore further taps until the main thread runs their queued re-enable step.
 * unbind does nothing, so fields and listeners stay in place.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.github.mikephil.charting.charts.LineChart;

public class FragmentLaporanTransaksi_ViewBinding implements Unbinder {
  @UiThread
  public FragmentLaporanTransaksi_ViewBinding(final FragmentLaporanTransaksi target, View source) {
    View view;
    target.txt_date_from = Utils.findRequiredViewAsType(source, R.id.txt_date_from, "field 'txt_date_from'", TextView.class);
    target.txt_date_to = Utils.findRequiredViewAsType(source, R.id.txt_date_to, "field 'txt_date_to'", TextView.class);
    target.txt_transaksi_total = Utils.findRequiredViewAsType(source, R.id.txt_transaksi_total, "field 'txt_transaksi_total'", TextView.class);
    target.txt_deposit_total = Utils.findRequiredViewAsType(source, R.id.txt_deposit_total, "field 'txt_deposit_total'", TextView.class);
    target.txt_deposit_hari_ini = Utils.findRequiredViewAsType(source, R.id.txt_deposit_hari_ini, "field 'txt_deposit_hari_ini'", TextView.class);
    target.txt_trx_hari_ini = Utils.findRequiredViewAsType(source, R.id.txt_trx_hari_ini, "field 'txt_trx_hari_ini'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", LineChart.class);
    // The local view is reused because each clickable view is needed only long enough to attach
    // its listener.
    view = Utils.findRequiredView(source, R.id.open_date_from, "method 'open_date_from'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open_date_from();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_date_to, "method 'open_date_to'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open_date_to();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
