/*
 * ButterKnife binding for PhoneVerification. The constructor looks up the number field and the
 * country picker by id, failing if either view is absent, and wires the back and next buttons to
 * the activity's back and next methods.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;

public class PhoneVerification_ViewBinding implements Unbinder {

  @UiThread
  public PhoneVerification_ViewBinding(final PhoneVerification target, View view) {
    target.txt_phone_number = Utils.findRequiredViewAsType(view, R.id.txt_phone_number, "field 'txt_phone_number'",
        EditText.class);
    target.ccp = Utils.findRequiredViewAsType(view, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    View view1;
    view1 = Utils.findRequiredView(view, R.id.btn_back, "method 'back'");
      // A debouncing listener ignores clicks that arrive before it re-enables itself on the main
      // thread, so a double tap on next does not start two verification screens.
      view1.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.back();
        }
      });
    view1 = Utils.findRequiredView(view, R.id.btn_next, "method 'next'");
      view1.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.next();
        }
      });
  }

  @Override
  public void unbind() {
  }
}
