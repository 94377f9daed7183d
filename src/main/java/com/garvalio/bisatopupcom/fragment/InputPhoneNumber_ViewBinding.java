/*
 * Connects InputPhoneNumber to its layout: fills txt_nomor_handphone and routes clicks on
 * btn_continue to the btn_continue method. unbind clears nothing, so the field and the click
 * listener stay set after it is called.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class InputPhoneNumber_ViewBinding implements Unbinder {
  @UiThread
  public InputPhoneNumber_ViewBinding(InputPhoneNumber target, View source) {
    target.txt_nomor_handphone = Utils.findRequiredViewAsType(source, R.id.txt_nomor_handphone, "field 'txt_nomor_handphone'", TextView.class);
    // findRequiredView throws if the layout lacks this id.
    Utils.findRequiredView(source, R.id.btn_continue, "method 'btn_continue'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_continue();
      }
    });
  }

  @Override
  public void unbind() {}
}
