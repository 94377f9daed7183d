package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.garvalio.bisatopupcom.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class AddFavoriteFragment_ViewBinding implements Unbinder {
  @UiThread
  public AddFavoriteFragment_ViewBinding(final AddFavoriteFragment target, View source) {
    target.spinner_category = c.b(source, R.id.spinner_category, "field 'spinner_category'", MaterialSpinner.class);
    target.txt_name = c.b(source, R.id.txt_name, "field 'txt_name'", EditText.class);
    target.txt_phone_number = c.b(source, R.id.txt_phone_number, "field 'txt_phone_number'", EditText.class);
    View view;
    view = c.a(source, R.id.btn_add_favorite, "method 'add_favorite'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.add_favorite();
      }
    });
    view = c.a(source, R.id.btn_add_number, "method 'add_number'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.add_number();
      }
    });
    view = c.a(source, R.id.btn_add_contact, "method 'addContact'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.addContact();
      }
    });
  }
}
