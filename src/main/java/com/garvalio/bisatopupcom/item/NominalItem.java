/*
 * Shows one NominalData entry as a card row in a list. bindView writes the Rupiah-formatted price
 * and the name, and shows the description only when it holds real text. It switches the card's
 * colors between a disrupted look and a normal look, and shows a second price line only when
 * showPrice is set. Each branch sets its views in both states, so a reused row drops the previous
 * entry's look.
 */
package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.menu.NominalData;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NominalItem extends AbstractItem<NominalItem, NominalItem.ViewHolder> {

    public NominalData nominal;

    public NominalItem(NominalData nominal){
        this.nominal = nominal;
    }

    @Override
    public int getType() {
        return com.garvalio.bisatopupcom.R.id.fastadapter_nominallayout_id;
    }

    @Override
    public int getLayoutRes() {
        return com.garvalio.bisatopupcom.R.layout.nominal_item;
    }


    @Override
    public void bindView(NominalItem.ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        // The row's context supplies the theme and the color resources used below.
        Context context = holder.itemView.getContext();
        //define our data for the view

        holder.txt_price.setText(AppUtils.formatRupiah(nominal.price));
        holder.txt_product.setText(nominal.name);

        // The description is skipped when it is null, empty or the literal text "null". Otherwise
        // its HTML is rendered and the web addresses in it become tappable links.
        if(nominal.description != null && !nominal.description.isEmpty() && !nominal.description.equals("null")) {
            holder.txt_desc.setText(AppUtils.htmlToSpanned(nominal.description));
            holder.txt_desc.setVisibility(View.VISIBLE);
            Linkify.addLinks(holder.txt_desc, Linkify.WEB_URLS);
        }else{
            holder.txt_desc.setVisibility(View.GONE);
        }


        // status 1 marks a product that is currently disrupted
        if (nominal.isGangguan == 1){
            // A disrupted product gets the warning background on both the card and the price, and
            // the disruption notice is shown.
            holder.parent_layout.setBackgroundColor(context.getResources().getColor(com.garvalio.bisatopupcom.R.color.nominal_gangguan_background));
            holder.txt_price.setTextColor(context.getResources().getColor(com.garvalio.bisatopupcom.R.color.nominal_gangguan_text));
            holder.txt_price.setBackgroundColor(context.getResources().getColor(com.garvalio.bisatopupcom.R.color.nominal_gangguan_background));
            holder.txt_gangguan.setVisibility(View.VISIBLE);
        }else {
            // Normal products first get the theme's selectableItemBackground as the card
            // background, then white card and price backgrounds with the accent price color.
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
            holder.txt_gangguan.setVisibility(View.GONE);
            holder.parent_layout.setBackgroundResource(outValue.resourceId);
            holder.parent_layout.setBackgroundColor(context.getResources().getColor(com.garvalio.bisatopupcom.R.color.white));
            holder.txt_price.setTextColor(context.getResources().getColor(com.garvalio.bisatopupcom.R.color.colorAccent));
            holder.txt_price.setBackgroundColor(context.getResources().getColor(com.garvalio.bisatopupcom.R.color.white));
        }

        // When showPrice is set, the unformatted price goes into a second line alongside the
        // formatted txt_price.
        if(nominal.showPrice) {
            holder.txt_harga.setText(nominal.price);
            holder.layout_harga.setVisibility(View.VISIBLE);
        }else{
            holder.layout_harga.setVisibility(View.GONE);
        }


    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Views of one card row, bound by ButterKnife from the view passed to getViewHolder.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.image)
        protected CircleImageView image;
        @BindView(com.garvalio.bisatopupcom.R.id.txt_price)
        protected TextView txt_price;
        @BindView(com.garvalio.bisatopupcom.R.id.txt_product)
        protected TextView txt_product;

        @BindView(com.garvalio.bisatopupcom.R.id.txt_harga)
        protected TextView txt_harga;

        @BindView(com.garvalio.bisatopupcom.R.id.layout_harga)
        protected LinearLayout layout_harga;

        @BindView(com.garvalio.bisatopupcom.R.id.txt_gangguan)
        protected TextView txt_gangguan;

        @BindView(com.garvalio.bisatopupcom.R.id.txt_desc)
        protected TextView txt_desc;

        @BindView(com.garvalio.bisatopupcom.R.id.parent_layout)
        protected CardView parent_layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);

        }
    }
}
