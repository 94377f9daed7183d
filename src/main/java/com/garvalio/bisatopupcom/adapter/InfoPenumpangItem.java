/*
 * Shows one passenger as a FastAdapter row that switches between two states in the same layout.
 * bindView tests the passenger's name with AppUtils.hasValue. With no name, it shows the empty
 * container and only the passenger label. With a name, it shows the data container with the name,
 * ID type and ID number. Both containers get their visibility set on every bind, so a recycled
 * holder does not keep the other state's layout.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.PassengerInfo;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class InfoPenumpangItem extends AbstractItem<InfoPenumpangItem, InfoPenumpangItem.ViewHolder>{

    /**
     * Public so callers can read or fill in the passenger after the item is created. The next bind
     * shows the change.
     */
    public PassengerInfo passenger;

    public InfoPenumpangItem(PassengerInfo passenger) {
        this.passenger = passenger;
    }

    /**
     * Starts with a fresh PassengerInfo. bindView tests its name to decide between the empty and
     * filled states.
     */
    public InfoPenumpangItem() {
        passenger = new PassengerInfo();
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(InfoPenumpangItem.ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // Example: a passenger with a label but no name shows the empty view with that label. Once
        // a name is set, the same item shows the data view instead. The texts inside the hidden
        // container are left as they were.
        if(!AppUtils.hasValue(passenger.getName())){
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.dataView.setVisibility(View.GONE);
            holder.tipePenumpang.setText(passenger.getLabel());
        }else{
            holder.emptyView.setVisibility(View.GONE);
            holder.dataView.setVisibility(View.VISIBLE);
            holder.name.setText(passenger.getName());
            holder.idType.setText(passenger.getIdType());
            holder.userId.setText(passenger.getIdNumber());

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.info_penumpang_item;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * ButterKnife fills each field in the constructor, so all six ids must exist in
     * info_penumpang_item or binding throws.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        protected TextView name;

        @BindView(R.id.id_type)
        protected TextView idType;

        @BindView(R.id.user_id)
        protected TextView userId;

        @BindView(R.id.tipe_penumpang)
        protected TextView tipePenumpang;

        @BindView(R.id.empty_view)
        protected LinearLayout emptyView;

        @BindView(R.id.data_view)
        protected LinearLayout dataView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

    }
}
