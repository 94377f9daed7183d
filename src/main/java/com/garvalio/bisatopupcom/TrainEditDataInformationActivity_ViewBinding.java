/*
 * Connects TrainEditDataInformationActivity to its layout. The constructor assigns each typed view
 * to the target's fields. It also attaches a click listener to btn_simpan that calls the target's
 * simpanData.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TrainEditDataInformationActivity_ViewBinding implements Unbinder {
  @UiThread
  public TrainEditDataInformationActivity_ViewBinding(final TrainEditDataInformationActivity target,
      View source) {
    target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", Spinner.class);
    target.idTypes = Utils.findRequiredViewAsType(source, R.id.idTypes, "field 'idTypes'", Spinner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", TextView.class);
    target.layout_idTypes = Utils.findRequiredViewAsType(source, R.id.layout_idTypes, "field 'layout_idTypes'", LinearLayout.class);
    target.layout_idPenumpang = Utils.findRequiredViewAsType(source, R.id.layout_idPenumpang, "field 'layout_idPenumpang'", LinearLayout.class);
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, so a double tap saves once.
    Utils.findRequiredView(source, R.id.btn_simpan, "method 'simpanData'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.simpanData();
      }
    });
  }

  /**
   * The body is empty, so views and the click listener stay attached after unbind.
   */
  @Override
  @CallSuper
  public void unbind() { }
}
