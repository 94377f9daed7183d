/*
 * ButterKnife view binding for RegisterManual. The constructor finds six views by id in source and
 * assigns them to the target's fields, throwing if a required id is missing or has the wrong type.
 * It also wires the create_account view to createAccount through a DebouncingOnClickListener,
 * which ignores rapid repeat clicks. unbind is empty, so the fields and listener stay set after
 * unbinding.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterManual_ViewBinding implements Unbinder {
  @UiThread
  public RegisterManual_ViewBinding(final RegisterManual target, View source) {
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", EditText.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText.class);
    target.txt_password_confirmation = Utils.findRequiredViewAsType(source, R.id.txt_password_confirmation, "field 'txt_password_confirmation'", EditText.class);
    target.txt_sponsor = Utils.findRequiredViewAsType(source, R.id.txt_sponsor, "field 'txt_sponsor'", EditText.class);
    target.txt_syarat = Utils.findRequiredViewAsType(source, R.id.txt_syarat, "field 'txt_syarat'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.create_account, "method 'createAccount'");
    // The debounce keeps a double tap from starting two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createAccount();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
