/*
 * Connects FragmentTransaksi's nine view fields and three click handlers to its layout: the two
 * date rows open the date picker and btn_cari runs the search. The constructor keeps each
 * clickable view in a field so that unbind can detach its listener before dropping both it and the
 * fragment's view references.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class FragmentTransaksi_ViewBinding implements Unbinder {
  private FragmentTransaksi target;

  /**
   * The layout_date_from row, kept so unbind can remove its click listener.
   */
  private View view2131297000;

  /**
   * The layout_date_to row, kept for the same reason.
   */
  private View view2131297001;

  /**
   * The search button, kept so unbind can detach the listener that calls cari.
   */
  private View view_btn_cari;

  @UiThread
  public FragmentTransaksi_ViewBinding(final FragmentTransaksi target, View source) {
    this.target = target;
    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    target.txt_date_from = Utils.findRequiredViewAsType(source, R.id.txt_date_from, "field 'txt_date_from'", TextView.class);
    target.txt_date_to = Utils.findRequiredViewAsType(source, R.id.txt_date_to, "field 'txt_date_to'", TextView.class);
    target.txt_no_hp = Utils.findRequiredViewAsType(source, R.id.txt_no_hp, "field 'txt_no_hp'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.layout_tanggal = Utils.findRequiredViewAsType(source, R.id.layout_tanggal, "field 'layout_tanggal'", LinearLayout.class);
    target.layout_cari = Utils.findRequiredViewAsType(source, R.id.layout_cari, "field 'layout_cari'", LinearLayout.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_date_from, "method 'open_date_from'");
    view2131297000 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap on the row opens
    // one picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open_date_from();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_date_to, "method 'open_date_to'");
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open_date_to();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cari, "method 'cari'");
    view_btn_cari = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cari();
      }
    });
  }

  /**
   * Clears the bound views and detaches the click listeners on unbind.
   */
  @Override
  public void unbind() {
    FragmentTransaksi target = this.target;
    // Clearing target on the first call makes any later unbind return early instead of touching
    // listeners already removed.
    if (target == null) {
      return;
    }
    this.target = null;

    target.android_empty = null;
    target.txt_date_from = null;
    target.txt_date_to = null;
    target.txt_no_hp = null;
    target.list = null;
    target.layout_tanggal = null;
    target.layout_cari = null;
    target.rotateloading = null;
    target.swiperefresh = null;

    // Removing the listeners drops the views' references to the fragment, which each anonymous
    // listener captured through target.
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view_btn_cari.setOnClickListener(null);
    view_btn_cari = null;
  }
}
