package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.DeviceInfo;
import com.mikepenz.fastadapter.items.AbstractItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Row for one DeviceInfo in a FastAdapter list, showing its title and subtitle.
 */
public class DeviceItem extends AbstractItem<DeviceItem, DeviceItem.ViewHolder> {
    public DeviceInfo deviceData;

    //create our new constructor
    public DeviceItem(DeviceInfo deviceData) {
        this.deviceData = deviceData;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        // FastAdapter uses this as the view type, so it must differ from the types of items with
        // other layouts.
        return R.id.device_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.device_item;
    }

    //The logic to bind your data to the view
    @Override
    public void bindView(DeviceItem.ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        Context ctx = viewHolder.itemView.getContext();

        //bind our data
        viewHolder.txt_title.setText( deviceData.name );
        // Only the two text fields are set here; the image keeps what the layout gives it.
        viewHolder.txt_subtitle.setText( deviceData.address );
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    //The viewHolder used for this item
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title) protected TextView txt_title;
        @BindView(R.id.txt_subtitle) protected TextView txt_subtitle;
        @BindView(R.id.image) protected CircleImageView image;

        /**
         * Fills the annotated fields from the row view, which bindView relies on.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
