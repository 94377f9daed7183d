/*
 * Fills the eight view fields of a NominalItem.ViewHolder by finding each one by id in the row and
 * casting it to its widget type: a card, a circular image, five text views and a price layout.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikepenz.iconics.core.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NominalItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NominalItem$ViewHolder_ViewBinding(NominalItem.ViewHolder target, View source) {
    // Every lookup throws an error that names the field when its id is missing or the view is of
    // another type, so the layout and the holder must agree.
    target.parent_layout = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.parent_layout, "field 'parent_layout'", CardView.class);
    // The image id comes from the imported Iconics R class, while the rest use the app's R class.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.txt_product = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.txt_product, "field 'txt_product'", TextView.class);
    target.txt_harga = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.txt_harga, "field 'txt_harga'", TextView.class);
    target.layout_harga = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.layout_harga, "field 'layout_harga'", LinearLayout.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_gangguan = Utils.findRequiredViewAsType(source, com.garvalio.bisatopupcom.R.id.txt_gangguan, "field 'txt_gangguan'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
