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
    // Fields are assigned directly here, so they must not be private.
    target.toolbartitle = butterknife.b.c.b(source, R.id.toolbar_title, "field 'toolbartitle'", TextView.class);
    target.btnRight = butterknife.b.c.b(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.progresstoolbar = butterknife.b.c.b(source, R.id.progress_toolbar, "field 'progresstoolbar'", ProgressBar.class);
    target.toolbar = butterknife.b.c.b(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    View view;
    // btn_back is fetched once as a plain View for the click listener, then assigned to the
    // ImageView field.
    view = butterknife.b.c.a(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = butterknife.b.c.a(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    ((View)view).setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
