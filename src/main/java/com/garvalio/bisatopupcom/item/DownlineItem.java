/*
 * Shows one DownlineInfo as a FastAdapter row with a name, a phone number and an avatar loaded by
 * Glide. getType and getLayoutRes tell the adapter which layout to inflate for this item kind, and
 * getViewHolder wraps the inflated view. bindView refills the holder each time a row is shown for
 * this item, so holder state left from other rows must be reset there.
 */
package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.DownlineInfo;
import com.mikepenz.fastadapter.items.AbstractItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DownlineItem extends AbstractItem<DownlineItem, DownlineItem.ViewHolder> {
    public DownlineInfo downlineData;

    //create our new constructor
    public DownlineItem(DownlineInfo downlineData) {
        this.downlineData = downlineData;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.downline_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.downline_item;
    }

    //The logic to bind your data to the view
    @Override
    public void bindView(DownlineItem.ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        // The row's own context is used so that Glide ties image requests to where the view lives.
        Context ctx = viewHolder.itemView.getContext();

        //bind our data
        viewHolder.txt_nama.setText( downlineData.name );
        viewHolder.txt_phone_number.setText(downlineData.phoneNumber );

        // Three values count as "no image": null, an empty string, and the literal text "null".
        if( downlineData.imageUrl == null || downlineData.imageUrl.isEmpty() || downlineData.imageUrl.equals("null")) {
            // Recycled holders may still show, or still be loading, another row's picture.
            // Clearing keeps a no-image row from showing someone else's avatar.
            GlideApp.with(ctx).clear(viewHolder.image);
        } else {
            // Any earlier request on this view is cancelled before the new URL is loaded, so a
            // slow old load cannot overwrite it.
            GlideApp.with(ctx).clear(viewHolder.image);
            // The launcher logo is shown while the URL loads.
            GlideApp.with(ctx).load( downlineData.imageUrl ).placeholder(R.mipmap.logo_launcher_square).into(viewHolder.image);
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    //The viewHolder used for this item
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_nama) protected TextView txt_nama;
        @BindView(R.id.txt_phone_number) protected TextView txt_phone_number;
        @BindView(R.id.image) protected CircleImageView image;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
