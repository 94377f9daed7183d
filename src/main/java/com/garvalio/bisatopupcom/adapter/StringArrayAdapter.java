/*
 * Turns a fixed String array into rows of the nominal_spinner_item layout, one row per element.
 * getView reuses convertView when one is given and inflates only when it is null. It then looks up
 * the text view on every call before setting the element's text.
 */
package com.garvalio.bisatopupcom.adapter;

import com.garvalio.bisatopupcom.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StringArrayAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given. Its length is the row count, and position indexes it directly.
     */
    private final String[] items;

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        String item = items[position];


        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.nominal_spinner_item, null);

        }

        // No holder is cached, so this lookup runs for every row shown, including recycled ones.
        TextView txt_state = (TextView) convertView.findViewById(R.id.txt_nominal);
        txt_state.setText(item);

        return convertView;
    }
}
