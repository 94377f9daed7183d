/*
 * Binds FragmentPrint's four view fields from the inflated layout and wires the connect button to
 * FragmentPrint.connect.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class FragmentPrint_ViewBinding implements Unbinder {
  @UiThread
  public FragmentPrint_ViewBinding(FragmentPrint target, View source) {
    // Each lookup throws if the id is missing or the view has a different type, so the print
    // layout must contain all of these views.
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", RelativeLayout.class);
    target.layout_print = Utils.findRequiredViewAsType(source, R.id.layout_print, "field 'layout_print'", LinearLayout.class);
    target.txt_text_print = Utils.findRequiredViewAsType(source, R.id.txt_text_print, "field 'txt_text_print'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.connect, "method 'connect'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // processed, so a quick double tap calls connect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connect();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
