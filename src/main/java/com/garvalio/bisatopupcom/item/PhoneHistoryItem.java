/*
 * Shows one previously used phone number as a text row in a FastAdapter list. getType and
 * getLayoutRes tell the adapter which layout to inflate, and getViewHolder wraps that layout.
 * bindView then writes the number into the row.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class PhoneHistoryItem extends AbstractItem<PhoneHistoryItem, PhoneHistoryItem.ViewHolder> {

    /**
     * The number exactly as given; it is displayed without formatting.
     */
    public String phone;

    public PhoneHistoryItem(String phone){
        this.phone = phone;
    }

    @Override
    public int getType() {
        return R.id.fastadapter_phonehistoryitem_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_phone_history;
    }


    @Override
    public void bindView(PhoneHistoryItem.ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.itemView.getContext();

        //define our data for the view
        holder.txt_phone.setText(phone);

    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Holds the single text view, which ButterKnife binds when the holder is created.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_phone)
        protected TextView txt_phone;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);

        }
    }
}
