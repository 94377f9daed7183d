/*
 * Connects a TagihanFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's matching field, and wires five clickable views to fragment
 * methods through debouncing listeners. All five clickable views are also kept in this object's
 * own fields so unbind can detach their listeners later. The constructor runs on the UI thread
 * once the layout exists. After unbind, the fragment's bound fields are null and the views no
 * longer call back into it.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class TagihanFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, which also makes a second unbind
   * call return at once.
   */
  private TagihanFragment target;

  /**
   * Kept apart from target.btn_cek_tagihan so unbind can still remove the listener after it has
   * cleared the fragment field.
   */
  private View viewBtnCekTagihan;

  private View viewTxtStruk;

  /**
   * Held only here because the fragment has no field for this button, and unbind needs it to clear
   * the listener.
   */
  private View viewBtnAddNumber;

  private View viewBtnBayar;

  private View viewBtnContinueTag;

  @UiThread
  public TagihanFragment_ViewBinding(final TagihanFragment target, View source) {
    this.target = target;
    // Each findRequiredViewAsType call raises an error naming the quoted field if the id is
    // missing from source or the view is not of the given class. The layout and the fragment's
    // fields must therefore stay in step.
    target.layout_tagihan = Utils.findRequiredViewAsType(source, R.id.layout_tagihan, "field 'layout_tagihan'", CardView.class);
    target.txt_product = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txt_product'", TextView.class);
    target.layout_continue = Utils.findRequiredViewAsType(source, R.id.layout_continue, "field 'layout_continue'", LinearLayout.class);
    target.layout_info_tag = Utils.findRequiredViewAsType(source, R.id.layout_info_tag, "field 'layout_info_tag'", LinearLayout.class);
    target.layout_cek_tagihan = Utils.findRequiredViewAsType(source, R.id.layout_cek_tagihan, "field 'layout_cek_tagihan'", LinearLayout.class);
    target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
    target.txt_norek = Utils.findRequiredViewAsType(source, R.id.txt_norek, "field 'txt_norek'", MaterialEditText.class);
    target.spinner_tagihan = Utils.findRequiredViewAsType(source, R.id.spinner_tagihan, "field 'spinner_tagihan'", MaterialSpinner.class);
    target.spinner_jenis_tagihan = Utils.findRequiredViewAsType(source, R.id.spinner_jenis_tagihan, "field 'spinner_jenis_tagihan'", MaterialSpinner.class);
    target.txt_tagihan_nama = Utils.findRequiredViewAsType(source, R.id.txt_tagihan_nama, "field 'txt_tagihan_nama'", TextView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.txt_tagihan_periode = Utils.findRequiredViewAsType(source, R.id.txt_tagihan_periode, "field 'txt_tagihan_periode'", TextView.class);
    target.txt_tagihan_jumlah = Utils.findRequiredViewAsType(source, R.id.txt_tagihan_jumlah, "field 'txt_tagihan_jumlah'", TextView.class);
    target.txt_tagihan_adm = Utils.findRequiredViewAsType(source, R.id.txt_tagihan_adm, "field 'txt_tagihan_adm'", TextView.class);
    target.txt_tagihan_total = Utils.findRequiredViewAsType(source, R.id.txt_tagihan_total, "field 'txt_tagihan_total'", TextView.class);
    target.txt_potongan = Utils.findRequiredViewAsType(source, R.id.txt_potongan, "field 'txt_potongan'", TextView.class);
    target.txt_total_bayar = Utils.findRequiredViewAsType(source, R.id.txt_total_bayar, "field 'txt_total_bayar'", TextView.class);
    // Shared temporary for views that need both a field and a listener, reassigned for each one.
    View view;
    // Looked up untyped first so the same instance can take the listener and then be cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_cek_tagihan, "field 'btn_cek_tagihan' and method 'cek_tagihan'");
    viewBtnCekTagihan = view;
    target.btn_cek_tagihan = Utils.castView(view, R.id.btn_cek_tagihan, "field 'btn_cek_tagihan'", FancyButton.class);
    // The debouncing listener forwards a tap to cek_tagihan and drops rapid repeats, so a double
    // tap does not start two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cek_tagihan();
      }
    });
    // txt_struk is both a displayed text and a tap target that calls copy_struk.
    view = Utils.findRequiredView(source, R.id.txt_struk, "field 'txt_struk' and method 'copy_struk'");
    viewTxtStruk = view;
    target.txt_struk = Utils.castView(view, R.id.txt_struk, "field 'txt_struk'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy_struk();
      }
    });
    target.txt_no_hp_pelanggan = Utils.findRequiredViewAsType(source, R.id.txt_no_hp_pelanggan, "field 'txt_no_hp_pelanggan'", TextView.class);
    target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", ScrollView.class);
    // btn_add_number has no fragment field. Only its listener is bound, and the reference is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_number, "method 'show_add_dialog'");
    viewBtnAddNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_add_dialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bayar, "method 'bayar'");
    viewBtnBayar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bayar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_tag, "method 'selectproduct'");
    viewBtnContinueTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectproduct();
      }
    });
  }

  /**
   * Clears the target's view fields and removes the click listeners set by this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first means any later unbind call stops at the
    // null check.
    TagihanFragment target = this.target;
    if (target == null) return;
    this.target = null;

    // Clearing every view field lets the fragment outlive its view hierarchy without holding on to
    // the views.
    target.layout_tagihan = null;
    target.txt_product = null;
    target.layout_continue = null;
    target.layout_info_tag = null;
    target.layout_cek_tagihan = null;
    target.layout_loading = null;
    target.txt_norek = null;
    target.spinner_tagihan = null;
    target.spinner_jenis_tagihan = null;
    target.txt_tagihan_nama = null;
    target.rotateloading = null;
    target.txt_tagihan_periode = null;
    target.txt_tagihan_jumlah = null;
    target.txt_tagihan_adm = null;
    target.txt_tagihan_total = null;
    target.txt_potongan = null;
    target.txt_total_bayar = null;
    target.btn_cek_tagihan = null;
    target.txt_struk = null;
    target.txt_no_hp_pelanggan = null;
    target.scrollView2 = null;

    // Each listener captures target, so removing the listeners drops the views' references back to
    // the fragment.
    viewBtnCekTagihan.setOnClickListener(null);
    viewBtnCekTagihan = null;
    viewTxtStruk.setOnClickListener(null);
    viewTxtStruk = null;
    viewBtnAddNumber.setOnClickListener(null);
    viewBtnAddNumber = null;
    viewBtnBayar.setOnClickListener(null);
    viewBtnBayar = null;
    viewBtnContinueTag.setOnClickListener(null);
    viewBtnContinueTag = null;
  }
}
