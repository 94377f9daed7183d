/*
 * Holds an image and a title text view for one RecyclerView row, annotated for ButterKnife. The
 * constructor does not bind them itself, so both fields stay null until a binding sets them.
 */
package com.garvalio.bisatopupcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvalio.bisatopupcom.R;

public class MenuItemAdapter$ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        protected ImageView image;

        @BindView(R.id.txt_title)
        protected TextView txt_title;

        protected MenuItemAdapter$ViewHolder(View itemView) {
            super(itemView);
        }
    }
