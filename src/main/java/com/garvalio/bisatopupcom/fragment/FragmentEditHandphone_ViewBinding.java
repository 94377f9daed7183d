/*
 * Binds a FragmentEditHandphone to its inflated layout. Each required view is looked up by id
 * under source, cast to its field's type and stored on target. Three buttons get debounced click
 * listeners that call ulangi, validasi and verifikasi_kodes on the same target.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentEditHandphone_ViewBinding implements Unbinder {
  @UiThread
  public FragmentEditHandphone_ViewBinding(final FragmentEditHandphone target, View source) {
    // Each findRequiredViewAsType call finds the id under source and casts it to the field type.
    // If the id is missing or the view is of another class, it throws, with the quoted field name
    // in the message, so the layout and the fields must agree.
    target.txt_no_hp = Utils.findRequiredViewAsType(source, R.id.txt_no_hp, "field 'txt_no_hp'", MaterialEditText.class);
    target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", MaterialEditText.class);
    View view;
    // btn_ulangi is looked up once, and that single view serves as both the stored field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.btn_ulangi, "field 'btn_ulangi' and method 'ulangi'");
    target.btn_ulangi = Utils.castView(view, R.id.btn_ulangi, "field 'btn_ulangi'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ulangi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'validasi'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validasi();
      }
    });
    target.layout_verifikasi = Utils.findRequiredViewAsType(source, R.id.layout_verifikasi, "field 'layout_verifikasi'", CardView.class);
    target.layout_btn_verifikasi = Utils.findRequiredViewAsType(source, R.id.layout_btn_verifikasi, "field 'layout_btn_verifikasi'", LinearLayout.class);
    target.layout_input_nomor = Utils.findRequiredViewAsType(source, R.id.layout_input_nomor, "field 'layout_input_nomor'", CardView.class);
    // btn_verifikasi gets no field, only a click binding to verifikasi_kodes; a missing id still
    // throws because the lookup is required.
    view = Utils.findRequiredView(source, R.id.btn_verifikasi, "method 'verifikasi_kodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifikasi_kodes();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
