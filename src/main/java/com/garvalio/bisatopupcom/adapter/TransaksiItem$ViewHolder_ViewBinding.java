/*
 * Binds the nine view fields of a TransaksiItem.ViewHolder to an inflated transaction row. These
 * are a CircleImageView for the image and eight text views for date, product, time, customer
 * number, status, price, order number and payment. Each lookup throws with the field's name if its
 * id is missing or the view is of a different class, so the layout and the holder must stay in
 * step.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TransaksiItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Runs once per holder on the UI thread, from ButterKnife.bind in the holder's constructor.
   */
  @UiThread
  public TransaksiItem$ViewHolder_ViewBinding(TransaksiItem.ViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, com.mikepenz.iconics.core.R.id.image, "field 'image'", CircleImageView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_product = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txt_product'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_no_pelanggan = Utils.findRequiredViewAsType(source, R.id.txt_no_pelanggan, "field 'txt_no_pelanggan'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_no_order = Utils.findRequiredViewAsType(source, R.id.txt_no_order, "field 'txt_no_order'", TextView.class);
    target.txt_pembayaran = Utils.findRequiredViewAsType(source, R.id.txt_pembayaran, "field 'txt_pembayaran'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
