/*
 * Binds FragmentEditProfile to its layout. Text fields and radio buttons are found by id and cast
 * into the fragment's fields. txt_tgl_lahir also becomes a click target for show_date, and
 * btn_submit, which has no field, calls validasi.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FragmentEditProfile_ViewBinding implements Unbinder {
  @UiThread
  public FragmentEditProfile_ViewBinding(final FragmentEditProfile target, View source) {
    // A missing id, or a view whose class differs from the field's type, throws with the quoted
    // field name in the message.
    target.txt_nama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txt_nama'", MaterialEditText.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", MaterialEditText.class);
    target.txt_nama_agen = Utils.findRequiredViewAsType(source, R.id.txt_nama_agen, "field 'txt_nama_agen'", MaterialEditText.class);
    View view;
    // txt_tgl_lahir is fetched once, cast into its field and given the listener, so the field and
    // the click source are the same view.
    view = Utils.findRequiredView(source, R.id.txt_tgl_lahir, "field 'txt_tgl_lahir' and method 'show_date'");
    target.txt_tgl_lahir = Utils.castView(view, R.id.txt_tgl_lahir, "field 'txt_tgl_lahir'", MaterialEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_date();
      }
    });
    target.rd_male = Utils.findRequiredViewAsType(source, R.id.rd_male, "field 'rd_male'", RadioButton.class);
    target.rd_female = Utils.findRequiredViewAsType(source, R.id.rd_female, "field 'rd_female'", RadioButton.class);
    // btn_submit has only a click binding, yet a missing id still throws because the lookup is
    // required.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'validasi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validasi();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
