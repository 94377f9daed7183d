/*
 * Binds HomeFragment's views and its top-up click. The constructor looks up each required view in
 * the inflated layout, stores it in the target's fields, and attaches the button listener.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.ExpandableHeightGridView;
import com.daimajia.slider.library.SliderLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from the layout or the view has the wrong type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", ExpandableHeightGridView.class);
    target.txt_wallet = Utils.findRequiredViewAsType(source, R.id.txt_wallet, "field 'txt_wallet'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.sliderShow = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderShow'", SliderLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_topup, "method 'topup'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls topup only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topup();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
