/*
 * Connects SplashScreen's loading layout to its field by ID; a missing view or one of the wrong
 * type throws with the quoted field description.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreen_ViewBinding implements Unbinder {
  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
