/*
 * Shows one InfoField as a FastAdapter row, with its label beside its value. FastAdapter inflates
 * layout_kereta_item and wraps it in a ViewHolder whose key and value fields ButterKnife fills.
 * bindView then copies the label and value into those fields.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.InfoField;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class LayoutKeretaItem extends AbstractItem<LayoutKeretaItem,LayoutKeretaItem.ViewHolder> {

    /**
     * Set once in the constructor and private, so the pair shown always comes from this InfoField
     * as it reads at bind time.
     */
    private InfoField info;

    public LayoutKeretaItem(InfoField info) {
        this.info = info;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        // The base bind runs first. Then both texts are overwritten, so a recycled holder never
        // shows a previous item's pair.
        super.bindView(holder, payloads);

        holder.key.setText(info.getLabel());
        holder.value.setText(info.getValue());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_kereta_item;
    }

    @Override
    public int getType() {
        return 0;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.key)
        protected TextView key;

        @BindView(R.id.value)
        protected TextView value;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
