/*
 * Renders one FastAdapter list row: a number with an optional title and detail line. One of two
 * constructors sets the fields, and bindView copies them into the row's text views each time it
 * binds, showing or hiding the title and detail. The nested ViewHolder binds those three views by
 * id when it is created.
 */
package com.garvalio.bisatopupcom;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class NomorItem extends AbstractItem<NomorItem, NomorItem.ViewHolder> {

    public String number;
    public String title;
    public String detail;


    /**
     * Leaves detail null, so rows built this way never show the detail line.
     */
    public NomorItem(String number, String title) {
        this.number = number;
        this.title = title;
    }

    public NomorItem(String number, String title, String detail) {
        this.number = number;
        this.title = title;
        this.detail = detail;
    }

    /**
     * returns the viewHolder for this item
     *
     * @param view the item's view
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }


    /**
     * defines the type defining this item. must be unique.
     *
     */
    @Override
    public int getType() {
        return R.id.preview_card_no_hp;
    }

    /**
     * we define the layout which should be used for this item
     */
    @Override
    public int getLayoutRes() {
        return R.layout.no_transaksi_list_item;
    }

    @Override
    public void bindView(ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        holder.itemView.getContext();

        //bind our data
        holder.txt_nomor.setText(number);

        // Visibility is set in both branches because holders are reused across rows. An empty
        // title hides its view, but detail is hidden only when null, so an empty detail string
        // still shows a blank visible line.
        if(title.isEmpty()){
            holder.txt_title.setVisibility(View.GONE);
        }else{
            holder.txt_title.setVisibility(View.VISIBLE);
            holder.txt_title.setText(title);
        }

        if(detail == null){
            holder.txt_detail.setVisibility(View.GONE);
        }else{
            holder.txt_detail.setVisibility(View.VISIBLE);
            holder.txt_detail.setText(detail);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_nomor)
        protected TextView txt_nomor;

        @BindView(R.id.txt_title)
        protected TextView txt_title;

        @BindView(R.id.txt_detail)
        protected TextView txt_detail;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
