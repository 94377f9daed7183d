package com.garvalio.bisatopupcom.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.MediaData;
import com.mikepenz.fastadapter.items.AbstractItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Row for one MediaData showing title and subtitle, with the same fixed image on every row.
 */
public class MediaItem extends AbstractItem<MediaItem, MediaItem.ViewHolder> {
    public MediaData mediaData;

    //create our new constructor
    public MediaItem(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        // FastAdapter view type for this row, which must differ from other item types.
        return R.id.media_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.media_item;
    }

    //The logic to bind your data to the view
    @Override
    public void bindView(MediaItem.ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        Context ctx = viewHolder.itemView.getContext();

        //bind our data
        viewHolder.txt_title.setText( mediaData.name );
        viewHolder.txt_subtitle.setText( mediaData.date );
        // The image is set on every bind, so a recycled row never keeps another picture.
        viewHolder.image.setImageResource( R.drawable.ic_media_folder );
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
