/*
 * Fills FragmentSupport's subject, body and submit-button fields from the layout. A tap on the
 * button runs konfirmasi, which opens the confirmation dialog rather than sending at once. A
 * missing id or wrong view type throws during construction, and unbind is empty, so nothing is
 * released.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentSupport_ViewBinding implements Unbinder {
  @UiThread
  public FragmentSupport_ViewBinding(final FragmentSupport target, View source) {
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", EditText.class);
    target.txt_body = Utils.findRequiredViewAsType(source, R.id.txt_body, "field 'txt_body'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'konfirmasi'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", FancyButton.class);
    // Debouncing drops a rapid second tap, so a double press opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.konfirmasi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
