/*
 * Shows a list of text labels, each with an icon picked by the label's position rather than by its
 * text. getView reuses recycled rows through a ViewHolder kept in the view tag and sets the label
 * from the list. It then builds a 20dp Iconics drawable in one fixed colour for that position:
 * positions 0 to 4 each get their own icon, and any later position falls back to a help icon.
 * Reordering the list therefore changes which label sits next to which icon.
 */
package com.garvalio.bisatopupcom.adapter;

import com.garvalio.bisatopupcom.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

public class IconMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Labels in display order. The position of each label also selects its icon in getView.
     */
    private List<String> items;

    public IconMenuAdapter(Context context, List<String> items) {
        // The inflater is taken once from the constructor's context. The icons are later built
        // with the parent view's context instead.
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row inflates the layout and stores a holder in its tag. Later calls
        // reuse that holder, so the tag must stay a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_icon_menu, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.txt_icon_menu);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Context for building the icon drawables, read from the parent view on every call.
        Context ctx = parent.getContext();

        String item = items.get(position);
        holder.label.setText(item);

        // The icon depends only on position. For example, position 2 gets the history icon and
        // position 7 falls to the default help icon. A new drawable is built on every bind,
        // including for recycled rows.
        switch (position){
            case 0 :
                IconicsDrawable icon = new IconicsDrawable(ctx, GoogleMaterial.Icon.gmd_smartphone)
                        .color(Color.parseColor("#00544a"))
                        .sizeDp(20);
                holder.icon.setImageDrawable(icon);
                break;
            case 1 :
                icon = new IconicsDrawable(ctx, GoogleMaterial.Icon.gmd_contact_phone)
                        .color(Color.parseColor("#00544a"))
                        .sizeDp(20);
                holder.icon.setImageDrawable(icon);
                break;
            case 2 :
                icon = new IconicsDrawable(ctx, GoogleMaterial.Icon.gmd_history)
                        .color(Color.parseColor("#00544a"))
                        .sizeDp(20);
                holder.icon.setImageDrawable(icon);
                break;
            case 3 :
                icon = new IconicsDrawable(ctx, GoogleMaterial.Icon.gmd_favorite)
                        .color(Color.parseColor("#00544a"))
                        .sizeDp(20);
                holder.icon.setImageDrawable(icon);
                break;

            case 4 :
                // Only this case draws from the FontAwesome set. Every other case uses Google
                // Material icons.
                icon = new IconicsDrawable(ctx, FontAwesome.Icon.faw_barcode)
                        .color(Color.parseColor("#00544a"))
                        .sizeDp(20);
                holder.icon.setImageDrawable(icon);
                break;

            default:
                icon = new IconicsDrawable(ctx, GoogleMaterial.Icon.gmd_help)
                        .color(Color.parseColor("#00544a"))
                        .sizeDp(20);
                holder.icon.setImageDrawable(icon);
                break;
        }

        return convertView;
    }

    /**
     * Cached label and icon views of one row.
     */
    static class ViewHolder {
        TextView label;
        ImageView icon;
    }
}
