/*
 * Binds the upgrade screen's form views to the activity's fields and wires three click handlers:
 * the date field to show_date, the continue button to upload, and the pick button to pick_image.
 * ButterKnife.bind(this) in the activity's onCreate finds this class by its name and runs the
 * constructor. Every id here must therefore exist in that layout with a matching type, or binding
 * fails with a message naming the field.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class UpgradeAgentActivity_ViewBinding implements Unbinder {
  @UiThread
  public UpgradeAgentActivity_ViewBinding(UpgradeAgentActivity target, View source) {
    target.txt_nama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txt_nama'", MaterialEditText.class);
    target.txt_alamat = Utils.findRequiredViewAsType(source, R.id.txt_alamat, "field 'txt_alamat'", MaterialEditText.class);
    View view;
    // The date field gets this click listener as well as the focus listener set in onCreate; both
    // call show_date.
    view = Utils.findRequiredView(source, R.id.txt_tgl_lahir, "field 'txt_tgl_lahir' and method 'show_date'");
    target.txt_tgl_lahir = Utils.castView(view, R.id.txt_tgl_lahir, "field 'txt_tgl_lahir'", MaterialEditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.show_date();
      }
    });
    target.img_ktp = Utils.findRequiredViewAsType(source, R.id.img_ktp, "field 'img_ktp'", ImageView.class);
    target.layout_continue = Utils.findRequiredViewAsType(source, R.id.layout_continue, "field 'layout_continue'", LinearLayout.class);
    target.rd_male = Utils.findRequiredViewAsType(source, R.id.rd_male, "field 'rd_male'", RadioButton.class);
    target.rd_female = Utils.findRequiredViewAsType(source, R.id.rd_female, "field 'rd_female'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_lanjut, "field 'btn_lanjut' and method 'upload'");
    target.btn_lanjut = Utils.castView(view, R.id.btn_lanjut, "field 'btn_lanjut'", FancyButton.class);
    // Debounced like the other handlers, so a second tap that arrives before the main thread
    // re-enables clicks is dropped and starts no second upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
    target.layout_thanks = Utils.findRequiredViewAsType(source, R.id.layout_thanks, "field 'layout_thanks'", LinearLayout.class);
    target.layout_form = Utils.findRequiredViewAsType(source, R.id.layout_form, "field 'layout_form'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pick_image, "field 'btn_pick_image' and method 'pick_image'");
    target.btn_pick_image = Utils.castView(view, R.id.btn_pick_image, "field 'btn_pick_image'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pick_image();
      }
    });
  }

  /**
   * No state is held, so unbind clears nothing and the bound fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {

  }
}
