/*
 * Wires a FragmentPrinterList to its inflated layout. The constructor stores the RecyclerView in
 * target.list and makes btn_refresh call target.refresh(), and unbind reverses both so the
 * fragment stops holding these views.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class FragmentPrinterList_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until the first unbind, and unbind uses a null here to
   * detect that it has already run.
   */
  private FragmentPrinterList target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View refreshView;

  @UiThread
  public FragmentPrinterList_ViewBinding(final FragmentPrinterList target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrinterList target = this.target;
    // A second unbind call reaches this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
