/*
 * Binds the train search screen's views to TrainFragment fields and routes their clicks to
 * TrainFragment methods, all inside the constructor. Each lookup uses Utils.findRequiredView or
 * findRequiredViewAsType, which throws with the given description text if the id is absent from
 * the inflated layout or has the wrong type. Click handlers are DebouncingOnClickListener
 * instances, which drop a click that arrives right after another, so a quick double tap calls the
 * target method once.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.mikepenz.iconics.view.IconicsImageView;

public class TrainFragment_ViewBinding implements Unbinder {
  @UiThread
  public TrainFragment_ViewBinding(final TrainFragment target, View source) {
    // The stasiunAsal and stasiunTujuan pairs each bind a code view and a name view; these four
    // fields get no click handling.
    target.stasiunAsalCode = Utils.findRequiredViewAsType(source, R.id.asalTrainCode, "field 'stasiunAsalCode'", TextView.class);
    target.stasiunAsalName = Utils.findRequiredViewAsType(source, R.id.asalTrainName, "field 'stasiunAsalName'", TextView.class);
    target.stasiunTujuanCode = Utils.findRequiredViewAsType(source, R.id.tujuanTrainCode, "field 'stasiunTujuanCode'", TextView.class);
    target.stasiunTujuanName = Utils.findRequiredViewAsType(source, R.id.tujuanTrainName, "field 'stasiunTujuanName'", TextView.class);
    // Reused for every view that gets both a field and a listener, so the cast field and its click
    // handler always refer to the same view.
    View view;
    // The date text views double as buttons: a tap calls getCalendarBerangkat or getCalendarPulang
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.text_calendar_berangkat, "field 'tanggal_berangkat' and method 'getCalendarBerangkat'");
    target.tanggal_berangkat = Utils.castView(view, R.id.text_calendar_berangkat, "field 'tanggal_berangkat'", TextView.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCalendarBerangkat();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_calendar_pulang, "field 'tanggal_pulang' and method 'getCalendarPulang'");
    target.tanggal_pulang = Utils.castView(view, R.id.text_calendar_pulang, "field 'tanggal_pulang'", TextView.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCalendarPulang();
      }
    });
    // opsiSekaliJalan and opsiPulangPergi are both stored as fields and clickable; each tap calls
    // the matching setter on the fragment.
    view = Utils.findRequiredView(source, R.id.sekaliJalan, "field 'opsiSekaliJalan' and method 'setOpsiSekaliJalan'");
    target.opsiSekaliJalan = Utils.castView(view, R.id.sekaliJalan, "field 'opsiSekaliJalan'", TextView.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpsiSekaliJalan();
      }
    });
    view = Utils.findRequiredView(source, R.id.pulangPergi, "field 'opsiPulangPergi' and method 'setOpsiPulangPergi'");
    target.opsiPulangPergi = Utils.castView(view, R.id.pulangPergi, "field 'opsiPulangPergi'", TextView.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpsiPulangPergi();
      }
    });
    // Bound as a field only, with no listener.
    target.linear_tanggal_pulang = Utils.findRequiredViewAsType(source, R.id.linear_tanggal_pulang, "field 'linear_tanggal_pulang'", LinearLayout.class);
    // The addDewasa/subtractDewasa and addBayi/subtractBayi icon pairs call fragment methods of
    // the same names. jumlahDewasa and jumlahBayi sit beside them as plain TextView fields.
    view = Utils.findRequiredView(source, R.id.addDewasa, "field 'addDewasa' and method 'addDewasa'");
    target.addDewasa = Utils.castView(view, R.id.addDewasa, "field 'addDewasa'", IconicsImageView.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDewasa();
      }
    });
    view = Utils.findRequiredView(source, R.id.subtractDewasa, "field 'subtractDewasa' and method 'subtractDewasa'");
    target.subtractDewasa = Utils.castView(view, R.id.subtractDewasa, "field 'subtractDewasa'", IconicsImageView.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subtractDewasa();
      }
    });
    target.jumlahDewasa = Utils.findRequiredViewAsType(source, R.id.jumlahDewasa, "field 'jumlahDewasa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addBayi, "field 'addBayi' and method 'addBayi'");
    target.addBayi = Utils.castView(view, R.id.addBayi, "field 'addBayi'", IconicsImageView.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBayi();
      }
    });
    view = Utils.findRequiredView(source, R.id.subtractBayi, "field 'subtractBayi' and method 'subtractBayi'");
    target.subtractBayi = Utils.castView(view, R.id.subtractBayi, "field 'subtractBayi'", IconicsImageView.class);
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subtractBayi();
      }
    });
    target.jumlahBayi = Utils.findRequiredViewAsType(source, R.id.jumlahBayi, "field 'jumlahBayi'", TextView.class);
    // These three views are looked up only to attach listeners. No field holds them, and their
    // description strings name just the method.
    view = Utils.findRequiredView(source, R.id.asalTrainClick, "method 'searchStasiunAsal'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchStasiunAsal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tujuanTrainClick, "method 'searchStasiunTujuan'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchStasiunTujuan();
      }
    });
    // btn_cari calls target.search; it is the last binding made.
    view = Utils.findRequiredView(source, R.id.btn_cari, "method 'search'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  /**
   * Clears nothing: the fields and listeners set in the constructor stay in place after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
