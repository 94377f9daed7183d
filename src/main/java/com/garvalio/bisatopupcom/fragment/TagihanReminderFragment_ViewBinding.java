/*
 * Connects a TagihanReminderFragment to its layout. Four required views go into the fragment's
 * fields, btn_add is both stored and wired to add, and btn_add_number is wired to add_number. Both
 * listeners drop rapid repeat taps. This object keeps no references, so unbind leaves the fields
 * and listeners untouched.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class TagihanReminderFragment_ViewBinding implements Unbinder {
  @UiThread
  public TagihanReminderFragment_ViewBinding(final TagihanReminderFragment target, View source) {
    target.txt_norek = Utils.findRequiredViewAsType(source, R.id.txt_norek, "field 'txt_norek'", MaterialEditText.class);
    target.spinner_tagihan = Utils.findRequiredViewAsType(source, R.id.spinner_tagihan, "field 'spinner_tagihan'", MaterialSpinner.class);
    target.spinner_jenis_tagihan = Utils.findRequiredViewAsType(source, R.id.spinner_jenis_tagihan, "field 'spinner_jenis_tagihan'", MaterialSpinner.class);
    target.spinner_bulan = Utils.findRequiredViewAsType(source, R.id.spinner_bulan, "field 'spinner_bulan'", MaterialSpinner.class);
    View view;
    // Looked up untyped so the same view can take the listener and, once cast to FancyButton, fill
    // btn_add. A missing id or wrong type raises an error naming the quoted field and method.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'add'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_number, "method 'add_number'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_number();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
