/*
 * Wires the btn_update view under the given root to UpgradeAppActivity.update_app through a
 * debouncing click listener, failing at bind time if that view is missing. No fields are bound,
 * and unbind does nothing.
 */
package com.garvalio.bisatopupcom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpgradeAppActivity_ViewBinding implements Unbinder {
  @UiThread
  public UpgradeAppActivity_ViewBinding(final UpgradeAppActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'update_app'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update_app();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
