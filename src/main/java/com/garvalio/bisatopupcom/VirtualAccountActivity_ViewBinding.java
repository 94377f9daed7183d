/*
 * Assigns VirtualAccountActivity's list and rotateloading fields from source by id, cast to
 * RecyclerView and RotateLoading. Both ids must exist in the layout, and unbind keeps the
 * references.
 */
package com.garvalio.bisatopupcom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.components.RotateLoading;

public class VirtualAccountActivity_ViewBinding implements Unbinder {
  @UiThread
  public VirtualAccountActivity_ViewBinding(VirtualAccountActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
  }

  @Override
  public void unbind() {
  }
}
