// Stand-in for MultiViewAdapter 1.x (com.github.devahamed:multi-view-adapter): not served by the registry.
// Decorates the items of one ItemBinder; RecyclerAdapter.getItemDecoration() applies it to a RecyclerView.
package com.ahamed.multiviewadapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDecorator {

    /** positionType flag: the item is the first one of its data manager. */
    int POSITION_START = 1;
    /** positionType flag: the item is the last one of its data manager. */
    int POSITION_END = 2;

    /**
     * Sets the offsets of one item.
     *
     * @param position     the item's position within its data manager
     * @param positionType POSITION_START / POSITION_END flags, 0 for an item in between
     */
    void getItemOffsets(Rect outRect, int position, int positionType);

    /** Draws decoration for one child; nothing by default. */
    default void onDraw(Canvas canvas, RecyclerView parent, View child, int position, int positionType) {
    }
}
