/*
 * Connects a camera screen's layout to its activity: three views are looked up into the activity's
 * fields, and five buttons all report clicks to one handler, onViewClicked. The constructor does
 * all of the work, so the fields are usable as soon as it returns. unbind is empty, so fields and
 * listeners stay set after it is called.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CameraActivity_ViewBinding implements Unbinder {
  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    // Each required lookup throws if the id is missing from source. The quoted text only names the
    // field in that error message.
    target.overlayimage = Utils.findRequiredViewAsType(source, R.id.overlayimage, "field 'overlayimage'", ImageView.class);
    target.layout_take = Utils.findRequiredViewAsType(source, R.id.layout_take, "field 'layout_take'", RelativeLayout.class);
    target.layout_ok = Utils.findRequiredViewAsType(source, R.id.layout_ok, "field 'layout_ok'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    // All five buttons share onViewClicked, so that method must tell them apart by the clicked
    // view's id. Debouncing drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRetake, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOK, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTake, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
