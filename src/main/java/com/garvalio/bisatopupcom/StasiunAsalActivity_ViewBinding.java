/*
 * Connects StasiunAsalActivity to its layout: the search view and list view are looked up by ID
 * into the activity's fields, and clicks on the close button call doTutupButton(). A missing view
 * or one of the wrong type throws with the quoted description.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StasiunAsalActivity_ViewBinding implements Unbinder {
  @UiThread
  public StasiunAsalActivity_ViewBinding(final StasiunAsalActivity target, View source) {
    target.searchStasiunAsal = Utils.findRequiredViewAsType(source, R.id.search_stasiun_asal, "field 'searchStasiunAsal'", SearchView.class);
    target.stasiunAsalList = Utils.findRequiredViewAsType(source, R.id.stasiun_asal_list, "field 'stasiunAsalList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.do_tutup_button, "method 'doTutupButton'"); 
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener ignores a click arriving right after another, so a double tap does
      // not run doTutupButton() twice.
      @Override
      public void doClick(View v) {
        target.doTutupButton();
      }
    });
  }

  /**
   * Empty, so unbinding leaves the activity's fields set.
   */
  @Override
  public void unbind() {
  }
}
