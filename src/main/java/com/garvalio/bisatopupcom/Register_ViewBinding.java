/*
 * ButterKnife view binding for Register. It assigns six fields from views found by id in source;
 * both password fields are bound as PasswordEditText, not plain EditText, so the layout must use
 * that type. It attaches debounced click listeners that call back() for the back view and
 * createAccount() for create_account. A missing id or wrong view type throws during construction.
 * unbind is empty, so nothing is released.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.anshul.libray.PasswordEditText;

public class Register_ViewBinding implements Unbinder {
  @UiThread
  public Register_ViewBinding(final Register target, View source) {
    target.setuju_txt = Utils.findRequiredViewAsType(source, R.id.setuju_txt, "field 'setuju_txt'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", EditText.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", PasswordEditText.class);
    target.txt_password_confirmation = Utils.findRequiredViewAsType(source, R.id.txt_password_confirmation, "field 'txt_password_confirmation'", PasswordEditText.class);
    target.txt_sponsor = Utils.findRequiredViewAsType(source, R.id.txt_sponsor, "field 'txt_sponsor'", EditText.class);
    View view;
    // The same view local is reused for each click target; each listener captures target, not the
    // view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_account, "method 'createAccount'");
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
