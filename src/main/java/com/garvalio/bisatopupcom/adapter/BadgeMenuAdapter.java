/*
 * Fills a grid of menu cells from a list of GridMenuItem objects, one cell per list entry, for any
 * widget backed by BaseAdapter. getView reuses recycled cells through a ViewHolder stored as the
 * view's tag, so the three child lookups happen only when a cell is first inflated. Each call then
 * sets the title, icon and badge visibility from the item at that position.
 */
package com.garvalio.bisatopupcom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.menu.GridMenuItem;

import java.util.List;

public class BadgeMenuAdapter extends BaseAdapter {

    /**
     * Caches the child views of one inflated cell so that recycled cells skip findViewById.
     */
    static class ViewHolder {
        TextView label;
        ImageView icon;
        TextView badge;
    }

    private LayoutInflater inflater;
    private List<GridMenuItem> items;

    /**
     * The inflater comes from the context's system service. The items list is stored as given, not
     * copied, so the caller's list decides the cell count.
     */
    public BadgeMenuAdapter(List<GridMenuItem> items, Context context) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Either inflates a fresh cell and attaches a new holder, or reuses convertView and reads
        // back the holder set on it earlier. The tag must always be a ViewHolder for the cast to
        // hold.
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.menu_grid_item, parent, false);
            holder.label = (TextView) v.findViewById(R.id.txt_title);
            holder.icon = (ImageView) v.findViewById(com.mikepenz.iconics.core.R.id.image);
            holder.badge = (TextView) v.findViewById(R.id.txt_info);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }


        holder.label.setText(items.get(position).getTitle());
        holder.icon.setImageDrawable(items.get(position).getIcon());
        // GONE rather than INVISIBLE, so a hidden badge takes no space. Both branches set
        // visibility because a recycled cell may still carry the previous item's badge state.
        if(items.get(position).isBadgeVisible()){
            holder.badge.setVisibility(View.VISIBLE);
        }else{
            holder.badge.setVisibility(View.GONE);
        }

        return v;
    }
}
