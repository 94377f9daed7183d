/*
 * Connects FlightFragment to its inflated layout. The constructor finds each required view by id,
 * assigns twelve fields, and attaches debouncing click listeners that call the fragment's six
 * @OnClick methods. Two views, swRoundTrip and ll_return_date, serve both as a field and as a
 * click target. unbind() nulls every field, detaches each listener and clears target, so a second
 * call throws IllegalStateException.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class FlightFragment_ViewBinding implements Unbinder {
  private FlightFragment target;

  /**
   * Clicked views are stored here only so unbind can remove their listeners; ll_origin,
   * ll_destination, ll_depart_date and search have no fragment field.
   */
  private View viewSwRoundTrip;

  private View viewReturnDate;

  private View viewOrigin;

  private View viewDestination;

  private View viewDepartDate;

  private View viewSearch;

  @UiThread
  public FlightFragment_ViewBinding(final FlightFragment target, View source) {
    this.target = target;

    target.tvOriginName = Utils.findRequiredViewAsType(source, R.id.tv_origin_name, "field 'tvOriginName'", TextView.class);
    target.tvOriginCode = Utils.findRequiredViewAsType(source, R.id.tv_origin_code, "field 'tvOriginCode'", TextView.class);
    target.tvDestinationName = Utils.findRequiredViewAsType(source, R.id.tv_destination_name, "field 'tvDestinationName'", TextView.class);
    target.tvDestinationCode = Utils.findRequiredViewAsType(source, R.id.tv_destination_code, "field 'tvDestinationCode'", TextView.class);
    target.tvDepartDate = Utils.findRequiredViewAsType(source, R.id.tvDepartDate, "field 'tvDepartDate'", TextView.class);
    View view;
    // Looked up once as a plain View, then cast to SwitchCompat for the field; the same view also
    // gets the listener that calls isRoundTrip.
    view = Utils.findRequiredView(source, R.id.swRoundTrip, "field 'swRoundTrip' and method 'isRoundTrip'");
    target.swRoundTrip = Utils.castView(view, R.id.swRoundTrip, "field 'swRoundTrip'", SwitchCompat.class);
    viewSwRoundTrip = view;
    // Ignores clicks that arrive before the main thread re-enables it after a handled click, so a
    // quick double tap does not run the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isRoundTrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_return_date, "field 'llReturnDate' and method 'selectReturnDate'");
    target.llReturnDate = Utils.castView(view, R.id.ll_return_date, "field 'llReturnDate'", LinearLayout.class);
    viewReturnDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReturnDate();
      }
    });
    target.tvReturnDate = Utils.findRequiredViewAsType(source, R.id.tv_return_date, "field 'tvReturnDate'", TextView.class);
    target.npAdult = Utils.findRequiredViewAsType(source, R.id.npAdult, "field 'npAdult'", NumberPicker.class);
    target.npChild = Utils.findRequiredViewAsType(source, R.id.npChild, "field 'npChild'", NumberPicker.class);
    target.npInfant = Utils.findRequiredViewAsType(source, R.id.npInfant, "field 'npInfant'", NumberPicker.class);
    target.spSeat = Utils.findRequiredViewAsType(source, R.id.spSeat, "field 'spSeat'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.ll_origin, "method 'selectOrigin'");
    viewOrigin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrigin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_destination, "method 'selectDestination'");
    viewDestination = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDestination();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_depart_date, "method 'selectDepartDate'");
    viewDepartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDepartDate();
      }
    });
    // Calls search(), which opens the flight results screen.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @UiThread
  @Override
  public void unbind() {
    // target is the bound flag: null means unbind already ran.
    FlightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOriginName = null;
    target.tvOriginCode = null;
    target.tvDestinationName = null;
    target.tvDestinationCode = null;
    target.tvDepartDate = null;
    target.swRoundTrip = null;
    target.llReturnDate = null;
    target.tvReturnDate = null;
    target.npAdult = null;
    target.npChild = null;
    target.npInfant = null;
    target.spSeat = null;

    // Listeners are removed from the stored views because each anonymous listener holds the
    // fragment, and the views may outlive this binding.
    viewSwRoundTrip.setOnClickListener(null);
    viewSwRoundTrip = null;
    viewReturnDate.setOnClickListener(null);
    viewReturnDate = null;
    viewOrigin.setOnClickListener(null);
    viewOrigin = null;
    viewDestination.setOnClickListener(null);
    viewDestination = null;
    viewDepartDate.setOnClickListener(null);
    viewDepartDate = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
