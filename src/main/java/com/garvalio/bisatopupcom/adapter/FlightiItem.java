/*
 * Shows one FastAdapter list row for a FlightInfo record: airline image, airline name, flight
 * number, time, and a price formatted as Rupiah. FastAdapter inflates getLayoutRes and wraps the
 * view with getViewHolder, whose constructor fills the fields through ButterKnife. bindView then
 * copies the record into those fields. withImage edits the wrapped record and returns the item, so
 * it can be chained after construction.
 */
package com.garvalio.bisatopupcom.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.FlightInfo;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class FlightiItem extends AbstractItem<FlightiItem, FlightiItem.ViewHolder>{

    /**
     * Public and not copied: the item wraps the record passed in, so later changes to it appear on
     * the next bind.
     */
    public FlightInfo flight;

    public FlightiItem(FlightInfo c){
        this.flight = c;
    }

    /**
     * Empty item backed by a new FlightInfo, for filling afterwards through withImage.
     */
    public FlightiItem(){
        flight = new FlightInfo();
    }


    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
    }

    /**
     * Writes into the wrapped FlightInfo, so any other item sharing that same record shows the new
     * image too.
     */
    public FlightiItem withImage(Drawable image) {
        flight.setImage(image);
        return this;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.itemView.getContext();

        holder.image.setImageDrawable(flight.getImage());
        holder.txt_maskapai_name.setText(flight.getAirlineName());
        holder.txt_nomor.setText(flight.getFlightNumber());
        holder.txt_waktu.setText(flight.getTime());
        // Only the price goes through AppUtils.formatRupiah. The other texts take the getter
        // results as they are.
        holder.txt_price.setText(AppUtils.formatRupiah(flight.getPrice()));

    }

    @Override
    public int getLayoutRes() {
        return R.layout.flight_item;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id as the RecyclerView view type, so rows of this class are
        // recycled among items that return the same value.
        return R.id.fastadapter_item_adapter;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        protected ImageView image;

        @BindView(R.id.txt_maskapai_name)
        protected TextView txt_maskapai_name;

        @BindView(R.id.txt_nomor)
        protected TextView txt_nomor;

        @BindView(R.id.txt_waktu)
        protected TextView txt_waktu;

        @BindView(R.id.txt_keterangan_waktu)
        protected TextView txt_keterangan_waktu;

        @BindView(R.id.txt_price)
        protected TextView txt_price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
