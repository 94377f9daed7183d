// Stand-in for MultiViewAdapter 1.x (com.github.devahamed:multi-view-adapter): not served by the registry.
// A RecyclerView adapter over the items of its data managers (in the order added); each item is shown
// by the first registered binder whose canBindData accepts it.
package com.ahamed.multiviewadapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final List<DataListManager<?>> dataManagers = new ArrayList<>();
    private final List<ItemBinder<?, ?>> binders = new ArrayList<>();
    private int spanCount = 1;

    public RecyclerAdapter() {
    }

    public void addDataManager(DataListManager<?> dataManager) {
        dataManagers.add(dataManager);
        notifyDataSetChanged();
    }

    public void registerBinder(ItemBinder<?, ?> binder) {
        binders.add(binder);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataListManager<?> manager : dataManagers) count += manager.size();
        return count;
    }

    private Object getItem(int position) {
        for (DataListManager<?> manager : dataManagers) {
            if (position < manager.size()) return manager.get(position);
            position -= manager.size();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    /** [position within its data manager, size of that data manager] */
    private int[] localPosition(int position) {
        for (DataListManager<?> manager : dataManagers) {
            if (position < manager.size()) return new int[]{position, manager.size()};
            position -= manager.size();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    private ItemBinder binderFor(Object item) {
        for (ItemBinder<?, ?> binder : binders) {
            if (binder.canBindData(item)) return binder;
        }
        throw new IllegalStateException("No ItemBinder registered for " + (item == null ? "null" : item.getClass().getName()));
    }

    @Override
    public int getItemViewType(int position) {
        return binders.indexOf(binderFor(getItem(position)));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Object item = getItem(position);
        holder.setItem(item);
        binderFor(item).bind(holder, item);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /** For a GridLayoutManager: each item takes its binder's getSpanSize(spanCount). */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return binderFor(getItem(position)).getSpanSize(spanCount);
            }
        };
    }

    /** An ItemDecoration that applies each binder's ItemDecorator to that binder's items. */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION || position >= getItemCount()) return;
                ItemDecorator decorator = binderFor(getItem(position)).getItemDecorator();
                if (decorator == null) return;
                int[] local = localPosition(position);
                decorator.getItemOffsets(outRect, local[0], positionType(local));
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    if (position == RecyclerView.NO_POSITION || position >= getItemCount()) continue;
                    ItemDecorator decorator = binderFor(getItem(position)).getItemDecorator();
                    if (decorator == null) continue;
                    int[] local = localPosition(position);
                    decorator.onDraw(canvas, parent, child, local[0], positionType(local));
                }
            }
        };
    }

    private static int positionType(int[] local) {
        int type = 0;
        if (local[0] == 0) type |= ItemDecorator.POSITION_START;
        if (local[0] == local[1] - 1) type |= ItemDecorator.POSITION_END;
        return type;
    }
}
