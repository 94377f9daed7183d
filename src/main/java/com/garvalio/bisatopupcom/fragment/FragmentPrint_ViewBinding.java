package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class FragmentPrint_ViewBinding implements Unbinder {
  @UiThread
  public FragmentPrint_ViewBinding(FragmentPrint target, View source) {
    target.rotateloading = c.b(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.layout_loading = c.b(source, R.id.layout_loading, "field 'layout_loading'", RelativeLayout.class);
    target.layout_print = c.b(source, R.id.layout_print, "field 'layout_print'", LinearLayout.class);
    target.txt_text_print = c.b(source, R.id.txt_text_print, "field 'txt_text_print'", EditText.class);
    View view;
    view = c.a(source, R.id.connect, "method 'connect'");
    // Clicks on R.id.connect are routed to connect(), matching its @OnClick id.
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.connect();
      }
    });
  }
}
