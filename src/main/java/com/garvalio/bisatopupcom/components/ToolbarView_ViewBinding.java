/*
 * Wires ToolbarView's fields to views found by id under the source view, and routes back-button
 * clicks to ToolbarView.onViewClicked. The string arguments only name the field or method in the
 * exception thrown when a view is missing or has the wrong type.
 */
package com.garvalio.bisatopupcom.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garvalio.bisatopupcom.R;

public class ToolbarView_ViewBinding implements Unbinder {
  @UiThread
  public ToolbarView_ViewBinding(ToolbarView target, View source) {
    target.toolbartitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbartitle'", TextView.class);
    target.btnRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.progresstoolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_toolbar, "field 'progresstoolbar'", ProgressBar.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    View view;
    // The back button is fetched once as a plain View, so the same reference can be cast into
    // btnBack and given the click listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
