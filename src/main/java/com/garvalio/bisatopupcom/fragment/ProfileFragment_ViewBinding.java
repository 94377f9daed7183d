/*
 * Connects ProfileFragment's layout to its fields and click handlers. Each field is looked up by
 * id, cast to its declared type and assigned. Five views get DebouncingOnClickListeners that call
 * choice_image, upgrade, change_password, edit_profile and edit_no_hp. The clicked views are also
 * kept in view_* fields so unbind can remove their listeners. unbind nulls every field and
 * listener, and any later call does nothing.
 */
package com.garvalio.bisatopupcom.fragment;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;
    /**
     * Kept only so unbind can clear the click listeners; three of these views have no field on the
     * fragment.
     */
    private View view_img_profile, view_btn_upgrade, view_change_password, view_edit_profile, view_edit_no_hp;

    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment fragment, View source) {
        this.target = fragment;
        // Each lookup throws if the id is absent or the view has another type, and the message
        // names the field.
        fragment.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", MyTextView.class);
        fragment.txt_user_id = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txt_user_id'", MyTextView.class);
        fragment.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", MyTextView.class);
        fragment.txt_mail_1 = Utils.findRequiredViewAsType(source, R.id.txt_mail_1, "field 'txt_mail_1'", MyTextView.class);
        fragment.txt_mail_2 = Utils.findRequiredViewAsType(source, R.id.txt_mail_2, "field 'txt_mail_2'", MyTextView.class);
        fragment.txt_nomor_hp_1 = Utils.findRequiredViewAsType(source, R.id.txt_nomor_hp_1, "field 'txt_nomor_hp_1'", MyTextView.class);
        fragment.txt_nomor_hp_2 = Utils.findRequiredViewAsType(source, R.id.txt_nomor_hp_2, "field 'txt_nomor_hp_2'", MyTextView.class);
        fragment.txt_poin = Utils.findRequiredViewAsType(source, R.id.txt_poin, "field 'txt_poin'", MyTextView.class);
        // img_profile is both a field and a click target. It is looked up once as a plain View,
        // cast for the field, and kept for unbind.
        View img_profile = view_img_profile = Utils.findRequiredView(source, R.id.img_profile, "field 'img_profile' and method 'choice_image'");
        fragment.img_profile = Utils.castView(img_profile, R.id.img_profile, "field 'img_profile'", CircleImageView.class);
        // The debouncing listener ignores further clicks until it is re-enabled on the main
        // thread, so a quick double tap calls choice_image once.
        img_profile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.choice_image();
            }
        });
        fragment.switch_kunci = Utils.findRequiredViewAsType(source, R.id.switch_kunci, "field 'switch_kunci'", Switch.class);
        View view;
        // The upgrade button follows the same pattern. The local view variable is reused for each
        // later lookup.
        view = view_btn_upgrade = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'upgrade'");
        fragment.btn_upgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btn_upgrade'", FancyButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.upgrade();
            }
        });
        // change_password, edit_profile and edit_no_hp are click targets only, so they are looked
        // up without a cast or a field assignment.
        view = view_change_password = Utils.findRequiredView(source, R.id.change_password, "method 'change_password'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.change_password();
            }
        });
        view = view_edit_profile = Utils.findRequiredView(source, R.id.edit_profile, "method 'edit_profile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.edit_profile();
            }
        });
        view = view_edit_no_hp = Utils.findRequiredView(source, R.id.edit_no_hp, "method 'edit_no_hp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.edit_no_hp();
            }
        });
    }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target null and returns without touching anything.
    if (target == null) return;
    this.target = null;
    // Nulling the fields drops the fragment's references to the views.
    target.txt_status = null;
    target.txt_user_id = null;
    target.txt_name = null;
    target.txt_mail_1 = null;
    target.txt_mail_2 = null;
    target.txt_nomor_hp_1 = null;
    target.txt_nomor_hp_2 = null;
    target.txt_poin = null;
    target.img_profile = null;
    target.switch_kunci = null;
    target.btn_upgrade = null;
    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    view_img_profile.setOnClickListener(null);
    view_img_profile = null;
    view_btn_upgrade.setOnClickListener(null);
    view_btn_upgrade = null;
    view_change_password.setOnClickListener(null);
    view_change_password = null;
    view_edit_profile.setOnClickListener(null);
    view_edit_profile = null;
    view_edit_no_hp.setOnClickListener(null);
    view_edit_no_hp = null;
  }
}
