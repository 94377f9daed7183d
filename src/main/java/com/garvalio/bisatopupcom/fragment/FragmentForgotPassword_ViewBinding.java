/*
 * Binds FragmentForgotPassword to its layout. Each field is found by id under source and cast to
 * its declared type, and five buttons get debounced listeners. btn_ulangi and btn_kirim_ulangi are
 * also stored as fields, because the fragment changes their visibility. btn_submit, btn_verifikasi
 * and btn_ubah_password exist only as click targets for verifikasi, verifikasi_kodes and
 * ubah_password.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentForgotPassword_ViewBinding implements Unbinder {
  @UiThread
  public FragmentForgotPassword_ViewBinding(final FragmentForgotPassword target, View source) {
    // txt_no_hp is cast to a plain EditText to match its field type, while the other inputs are
    // MaterialEditText. A view of another class throws here.
    target.txt_no_hp = Utils.findRequiredViewAsType(source, R.id.txt_no_hp, "field 'txt_no_hp'", EditText.class);
    target.txt_pwd = Utils.findRequiredViewAsType(source, R.id.txt_pwd, "field 'txt_pwd'", MaterialEditText.class);
    target.txt_pwd_conf = Utils.findRequiredViewAsType(source, R.id.txt_pwd_conf, "field 'txt_pwd_conf'", MaterialEditText.class);
    target.txt_tunggu = Utils.findRequiredViewAsType(source, R.id.txt_tunggu, "field 'txt_tunggu'", TextView.class);
    target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", MaterialEditText.class);
    View view;
    // The view found for btn_ulangi is both cast into the field and given the listener, so the
    // field and the click source are one object.
    view = Utils.findRequiredView(source, R.id.btn_ulangi, "field 'btn_ulangi' and method 'ulangi'");
    target.btn_ulangi = Utils.castView(view, R.id.btn_ulangi, "field 'btn_ulangi'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ulangi();
      }
    });
    // btn_kirim_ulangi is bound the same way; startResendTimer hides and shows this stored field
    // while the countdown runs.
    view = Utils.findRequiredView(source, R.id.btn_kirim_ulangi, "field 'btn_kirim_ulangi' and method 'kirim_ulangi'");
    target.btn_kirim_ulangi = Utils.castView(view, R.id.btn_kirim_ulangi, "field 'btn_kirim_ulangi'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kirim_ulangi();
      }
    });
    // The three sections are cast as LinearLayout, so a layout that used another container class
    // for any of them would fail here.
    target.layout_verifikasi = Utils.findRequiredViewAsType(source, R.id.layout_verifikasi, "field 'layout_verifikasi'", LinearLayout.class);
    target.layout_ubah_password = Utils.findRequiredViewAsType(source, R.id.layout_ubah_password, "field 'layout_ubah_password'", LinearLayout.class);
    target.layout_input_number = Utils.findRequiredViewAsType(source, R.id.layout_input_number, "field 'layout_input_number'", LinearLayout.class);
    // These three buttons are listener-only: no field is assigned, but a missing id still throws.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'verifikasi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifikasi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verifikasi, "method 'verifikasi_kodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifikasi_kodes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ubah_password, "method 'ubah_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ubah_password();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
