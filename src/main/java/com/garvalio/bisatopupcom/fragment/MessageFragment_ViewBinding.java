/*
 * Connects MessageFragment to its layout: fills rotateloading, android_empty and list, and routes
 * clicks on the hapus view to hapus. unbind nulls those fields and removes the click listener,
 * returning early when it has already run once.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View viewHapus;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;
    // Each view must exist with the expected type, or findRequiredViewAsType throws during
    // binding.
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    viewHapus = Utils.findRequiredView(source, R.id.hapus, "method 'hapus'");
    viewHapus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hapus();
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.rotateloading = null;
    target.android_empty = null;
    target.list = null;

    // Removing the listener stops the hapus view from calling back into the fragment after unbind.
    viewHapus.setOnClickListener(null);
    viewHapus = null;
  }
}
