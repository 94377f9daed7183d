/*
 * Fills the six view fields of VirtualAccountItem.ViewHolder (header, info and account-number
 * texts, the bank image, and the copy and instructions buttons) from its row view, so bindView can
 * set the text, the Glide image and the click listeners.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class VirtualAccountItem$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public VirtualAccountItem$ViewHolder_ViewBinding(VirtualAccountItem.ViewHolder holder, View view) {
        holder.txt_info = Utils.findRequiredViewAsType(view, R.id.txt_info, "field 'txt_info'", TextView.class);
        holder.txt_header = Utils.findRequiredViewAsType(view, R.id.txt_header, "field 'txt_header'", TextView.class);
        holder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
        holder.txt_va = Utils.findRequiredViewAsType(view, R.id.txt_va, "field 'txt_va'", TextView.class);
        // The two buttons are FancyButton views, so the layout must declare these ids with that
        // type or the lookup throws.
        holder.btn_copy_rek = Utils.findRequiredViewAsType(view, R.id.btn_copy_rek, "field 'btn_copy_rek'", FancyButton.class);
        holder.btn_cara = Utils.findRequiredViewAsType(view, R.id.btn_cara, "field 'btn_cara'", FancyButton.class);
    }

  @Override
  public void unbind() {
  }
}
