/*
 * Connects SearchAirportActivity to its layout: the search view and list view are looked up by ID
 * into the activity's fields, and clicks on the close button call closeButton(). A missing view or
 * one of the wrong type throws with the quoted description.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchAirportActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchAirportActivity_ViewBinding(final SearchAirportActivity target, View source) {
    target.svAirport = Utils.findRequiredViewAsType(source, R.id.sv_airport, "field 'svAirport'", SearchView.class);
    target.lvAirport = Utils.findRequiredViewAsType(source, R.id.lv_airport, "field 'lvAirport'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeButton'"); 
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener ignores a click arriving right after another, so a double tap does
      // not call closeButton() twice.
      @Override
      public void doClick(View v) {
        target.closeButton();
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
