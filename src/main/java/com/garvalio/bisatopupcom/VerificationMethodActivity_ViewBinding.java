/*
 * Binds VerificationMethodActivity's two label fields by their own ids and routes taps on btnBack,
 * rel_wa and rel_sms to back, sendWa and sendsms. The taps go through debouncing listeners that
 * drop rapid repeats. Each lookup requires its id to exist in source, and unbind leaves every
 * binding in place.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerificationMethodActivity_ViewBinding implements Unbinder {
  @UiThread
  public VerificationMethodActivity_ViewBinding(final VerificationMethodActivity target, View source) {
    target.txt_wa = Utils.findRequiredViewAsType(source, R.id.txt_wa, "field 'txt_wa'", TextView.class);
    target.txt_sms = Utils.findRequiredViewAsType(source, R.id.txt_sms, "field 'txt_sms'", TextView.class);
    Utils.findRequiredView(source, R.id.btnBack, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.rel_wa, "method 'sendWa'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendWa();
      }
    });
    Utils.findRequiredView(source, R.id.rel_sms, "method 'sendsms'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendsms();
      }
    });
  }

  /**
   * Nothing is released here, so the activity's fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
