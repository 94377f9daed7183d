/*
 * Fills the name text and image fields of a ProductItem.ViewHolder by finding each one by id in
 * the product row and casting it; a missing view or one of another type throws an error that names
 * the field.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvalio.bisatopupcom.R;

public class ProductItem$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ProductItem$ViewHolder_ViewBinding(ProductItem.ViewHolder target, View source) {
    target.txt_product = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txt_product'", TextView.class);
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
