/*
 * Shows one ReminderData as a list row. bindView colors the status label by whether the reminder
 * is on, joins type and name into the title, and writes the account number and the day of the
 * monthly check.
 */
package com.garvalio.bisatopupcom.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.ReminderData;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class TagihanReminderItem extends AbstractItem<TagihanReminderItem, TagihanReminderItem.ViewHolder> {

    public ReminderData model;

    public TagihanReminderItem(ReminderData model){
        this.model = model;
    }

    @Override
    public int getType() {
        return R.id.fastadapter_tagihan_reminder_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_tagihan_reminder;
    }


    @Override
    public void bindView(TagihanReminderItem.ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        holder.itemView.getContext();
        // Only status 1 shows "On"; every other value, including 0 or unknown codes, shows "Off"
        // on a different background color. Both branches set the text and both colors, so a reused
        // row does not keep the other state.
        if(model.status == 1){
            holder.txt_status.setText("On");
            holder.txt_status.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_status.setBackgroundColor(Color.parseColor("#1BA39C"));
        } else {
            holder.txt_status.setText("Off");
            holder.txt_status.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_status.setBackgroundColor(Color.parseColor("#E7505A"));
        }

        // Example: type 'Air' and name 'Kantor' give the title 'Air-Kantor'.
        holder.txt_title.setText(model.type + "-" + model.name);
        holder.txt_nomor_rek.setText(model.accountNumber);
        // The day number is wrapped in bold tags and the whole string is rendered as HTML, so day
        // 15 appears in bold inside the sentence about the monthly check.
        holder.txt_tgl.setText(AppUtils.htmlToSpanned("Tagihan akan di cek pada tanggal <b>" + model.day + "</b> Setiap bulannya"));
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_title)
        protected TextView txt_title;
        @BindView(R.id.txt_nomor_rek)
        protected TextView txt_nomor_rek;
        @BindView(R.id.txt_tgl)
        protected TextView txt_tgl;
        @BindView(R.id.txt_status)
        protected TextView txt_status;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);

        }
    }
}
