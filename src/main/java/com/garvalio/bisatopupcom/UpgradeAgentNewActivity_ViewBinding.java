/*
 * Connects UpgradeAgentNewActivity's annotated view fields to views found under the given root,
 * and wires four click handlers to its methods. Each lookup goes through ButterKnife's Utils
 * helpers, which throw if a required id is missing or the view has the wrong type, so a layout
 * change that drops one of these ids fails at bind time. Clicks go through
 * DebouncingOnClickListener, which ignores repeated taps that come in quick succession. unbind
 * does nothing, so fields and listeners stay in place after it.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.components.ToolbarView;
import com.makeramen.roundedimageview.RoundedImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public class UpgradeAgentNewActivity_ViewBinding implements Unbinder {
  @UiThread
  public UpgradeAgentNewActivity_ViewBinding(final UpgradeAgentNewActivity target, View source) {
    View view;
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", ToolbarView.class);
    target.genderspinner = Utils.findRequiredViewAsType(source, R.id.genderspinner, "field 'genderspinner'", Spinner.class);
    target.tanggallahir = Utils.findRequiredViewAsType(source, R.id.tanggallahir, "field 'tanggallahir'", EditText.class);
    target.namaKTP = Utils.findRequiredViewAsType(source, R.id.namaKTP, "field 'namaKTP'", EditText.class);
    // The main button is first fetched as a plain View, so the same instance becomes the typed
    // field and gets the click listener. The description string names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'upgrate'");
    target.btn_upgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btn_upgrade'", FancyButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgrate();
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.checked1 = Utils.findRequiredViewAsType(source, R.id.checked1, "field 'checked1'", ImageView.class);
    target.checked2 = Utils.findRequiredViewAsType(source, R.id.checked2, "field 'checked2'", ImageView.class);
    target.imageProgress = Utils.findRequiredViewAsType(source, R.id.imageProgress, "field 'imageProgress'", ImageView.class);
    // The ID card card view is both stored as a field and made to start the camera through
    // take_ktp.
    view = Utils.findRequiredView(source, R.id.takektp, "field 'takektp' and method 'take_ktp'");
    target.takektp = Utils.castView(view, R.id.takektp, "field 'takektp'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.take_ktp();
      }
    });
    view = Utils.findRequiredView(source, R.id.selfiektp, "field 'selfiektp' and method 'take_selfie'");
    target.selfiektp = Utils.castView(view, R.id.selfiektp, "field 'selfiektp'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.take_selfie();
      }
    });
    target.formInput = Utils.findRequiredViewAsType(source, R.id.formInput, "field 'formInput'", LinearLayout.class);
    target.prev = Utils.findRequiredViewAsType(source, R.id.prev, "field 'prev'", TextView.class);
    target.imageKTP = Utils.findRequiredViewAsType(source, R.id.imageKTP, "field 'imageKTP'", RoundedImageView.class);
    target.imageSelfie = Utils.findRequiredViewAsType(source, R.id.imageSelfie, "field 'imageSelfie'", RoundedImageView.class);
    target.imageForm = Utils.findRequiredViewAsType(source, R.id.imageForm, "field 'imageForm'", RoundedImageView.class);
    target.namaIbu = Utils.findRequiredViewAsType(source, R.id.namaIbu, "field 'namaIbu'", EditText.class);
    target.alamat = Utils.findRequiredViewAsType(source, R.id.alamat, "field 'alamat'", EditText.class);
    target.namaToko = Utils.findRequiredViewAsType(source, R.id.namaToko, "field 'namaToko'", EditText.class);
    target.caraFotoKTP = Utils.findRequiredViewAsType(source, R.id.caraFotoKTP, "field 'caraFotoKTP'", LinearLayout.class);
    target.caraFotoSelfie = Utils.findRequiredViewAsType(source, R.id.caraFotoSelfie, "field 'caraFotoSelfie'", LinearLayout.class);
    // The agreement view is found only to attach its click listener; no field keeps it.
    view = Utils.findRequiredView(source, R.id.setuju, "method 'setuju'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setuju();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
