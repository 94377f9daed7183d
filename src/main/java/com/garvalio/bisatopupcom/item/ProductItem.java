/*
 * Shows one PpobSpinnerItem as a list row with its name and an optional round image loaded by
 * Glide. The adapter inflates row_product and wraps it in the ViewHolder, and bindView fills it
 * from the product field.
 */
package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.PpobSpinnerItem;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class ProductItem extends AbstractItem<ProductItem, ProductItem.ViewHolder> {

    /**
     * Read only at bind time, so changes to it appear only after the row is bound again.
     */
    public PpobSpinnerItem product;

    public ProductItem(PpobSpinnerItem product){
        this.product = product;
    }

    @Override
    public int getType() {
        return R.id.fastadapter_phonehistoryitem_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_product;
    }


    @Override
    public void bindView(ProductItem.ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        Context context = holder.itemView.getContext();

        //define our data for the view
        holder.txt_product.setText(product.name);
        // A null or empty URL skips loading and clears any earlier image. Otherwise Glide shows the placeholder until the image
        // arrives, then crops it to a circle.
        if(product.imageUrl != null && !product.imageUrl.isEmpty()) {
            GlideApp.with(context).load(product.imageUrl).placeholder(R.mipmap.logo_launcher_square).circleCrop().into(holder.img_product);
        } else {
            GlideApp.with(context).clear(holder.img_product);
        }

    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Holds the name text and the product image, which ButterKnife binds when the holder is
     * created.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_product)
        protected TextView txt_product;

        @BindView(R.id.img_product)
        protected ImageView img_product;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);

        }
    }
}
