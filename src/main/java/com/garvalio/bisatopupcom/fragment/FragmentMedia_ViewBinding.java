package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class FragmentMedia_ViewBinding implements Unbinder {
  @UiThread
  public FragmentMedia_ViewBinding(FragmentMedia target, View source) {
    target.android_empty = c.b(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    target.txt_title = c.b(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.list = c.b(source, R.id.list, "field 'list'", RecyclerView.class);
    target.rotateloading = c.b(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
  }
}
