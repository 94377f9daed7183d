/*
 * Connects FavoriteFragment to its inflated layout. The constructor looks up each required view by
 * id, stores three of them in the fragment's fields, and routes add_favorite taps through a
 * debouncing listener to add_favorite(). unbind() clears those fields and the listener, and a
 * second call throws IllegalStateException.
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

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewAddFavorite;

  @UiThread
  public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
    this.target = target;

    target.android_empty = Utils.findRequiredViewAsType(source, R.id.android_empty, "field 'android_empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_favorite, "method 'add_favorite'");
    viewAddFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_favorite();
      }
    });
  }

  @UiThread
  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.android_empty = null;
    target.list = null;
    target.rotateloading = null;

    viewAddFavorite.setOnClickListener(null);
    viewAddFavorite = null;
  }
}
