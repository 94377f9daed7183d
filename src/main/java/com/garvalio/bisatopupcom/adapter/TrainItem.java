/*
 * Shows one TrainSchedule as a FastAdapter row: train name, type, time range, time note, price in
 * Rupiah, and seat availability. bindView copies each value into the ButterKnife-bound holder. It
 * colours the availability text red when it equals "Habis" and grey otherwise, setting the colour
 * in both branches so recycled rows don't keep the last colour.
 */
package com.garvalio.bisatopupcom.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.TrainSchedule;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class TrainItem extends AbstractItem<TrainItem, TrainItem.ViewHolder>{

    /**
     * Public and not copied. The item shows whatever this schedule holds at bind time.
     */
    public TrainSchedule train;

    public TrainItem(TrainSchedule t){
        this.train = t;
    }

    /**
     * Empty item backed by a fresh TrainSchedule.
     */
    public TrainItem(){
        train = new TrainSchedule();
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        holder.txt_train_name.setText(train.getTrainName());
        holder.train_type.setText(train.getTrainType());
        holder.txt_waktu.setText(train.getTimeRange());
        holder.txt_price.setText(AppUtils.formatRupiah(train.getPrice()));
        holder.txt_keterangan_waktu.setText(train.getTimeInfo());
        holder.sisa_kursi.setText(train.getAvailability());
        // Exact, case-sensitive match: "Habis" turns red, and any other text, including another
        // casing, stays grey. getAvailability must not return null here, or equals throws.
        if(train.getAvailability().equals("Habis")){
            holder.sisa_kursi.setTextColor(Color.parseColor("#FF0000"));
        }else{
            holder.sisa_kursi.setTextColor(Color.parseColor("#878585"));
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.train_item;
    }

    @Override
    public int getType() {
        // The train_type view id doubles as FastAdapter's view type value for this item class.
        return R.id.train_type;
    }

    /**
     * Seven child views, filled by ButterKnife in the constructor. Every id must exist in
     * train_item or binding throws.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        protected ImageView image;

        @BindView(R.id.txt_train_name)
        protected TextView txt_train_name;

        @BindView(R.id.train_type)
        protected TextView train_type;

        @BindView(R.id.txt_waktu)
        protected TextView txt_waktu;

        @BindView(R.id.txt_keterangan_waktu)
        protected TextView txt_keterangan_waktu;

        @BindView(R.id.txt_price)
        protected TextView txt_price;

        @BindView(R.id.sisa_kursi)
        protected TextView sisa_kursi;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
