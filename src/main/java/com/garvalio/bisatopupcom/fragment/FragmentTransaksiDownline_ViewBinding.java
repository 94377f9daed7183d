/*
 * Assigns FragmentTransaksiDownline's three view fields from the inflated layout and sets them
 * back to null on unbind.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class FragmentTransaksiDownline_ViewBinding implements Unbinder {
  private FragmentTransaksiDownline target;

  @UiThread
  public FragmentTransaksiDownline_ViewBinding(FragmentTransaksiDownline target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is missing or the
    // view has another type.
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
  }

  /**
   * Clears the bound view fields so the target no longer holds its views after unbinding.
   */
  @Override
  public void unbind() {
    FragmentTransaksiDownline target = this.target;
    // Clearing target on the first call makes any later unbind a no-op.
    if (target == null) return;
    this.target = null;

    target.android_empty = null;
    target.list = null;
    target.rotateloading = null;
  }
}
