/*
 * Fills FragmentLoadWeb's loader and WebView fields from the inflated layout by id. Each lookup is
 * required and throws, naming the field, if the view is missing or of another type. unbind does
 * nothing.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class FragmentLoadWeb_ViewBinding implements Unbinder {
  @UiThread
  public FragmentLoadWeb_ViewBinding(FragmentLoadWeb target, View source) {
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
