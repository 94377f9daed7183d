/*
 * Connects FragmentPrinterListNew to its inflated layout. The constructor fills list, btn_refresh
 * and layout_loading from the view and sends btn_refresh clicks through a debouncing listener to
 * refresh(). unbind() sets the three fields back to null and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentPrinterListNew_ViewBinding implements Unbinder {
  private FragmentPrinterListNew target;

  @UiThread
  public FragmentPrinterListNew_ViewBinding(FragmentPrinterListNew target, View source) {
    this.target = target;
    // The required-view lookups throw when an id is missing from the layout, so the layout has to
    // contain all three views.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'refresh'");
    target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrinterListNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.btn_refresh = null;
    target.layout_loading = null;
  }
}
