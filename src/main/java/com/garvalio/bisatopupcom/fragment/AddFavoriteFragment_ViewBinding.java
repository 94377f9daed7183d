/*
 * Connects AddFavoriteFragment's three input fields to views by id and attaches click listeners
 * that call add_favorite, add_number and addContact. Each lookup throws if its id is missing and,
 * for the fields, if the view is not the declared class; the message names the field or method.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class AddFavoriteFragment_ViewBinding implements Unbinder {
  @UiThread
  public AddFavoriteFragment_ViewBinding(final AddFavoriteFragment target, View source) {
    target.spinner_category = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinner_category'", MaterialSpinner.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_favorite, "method 'add_favorite'");
    // DebouncingOnClickListener folds taps that arrive together into one call, so a quick double
    // tap runs add_favorite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_favorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_number, "method 'add_number'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_number();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_contact, "method 'addContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContact();
      }
    });
  }

  /**
   * Does nothing: the fragment keeps its view references and all three listeners stay attached.
   */
  @Override
  public void unbind() {
  }
}
