/*
 * Delete-button handler for one favorite row. A click opens a confirmation dialog in the stored
 * context, and only its OK button deletes, through FavoriteDeleteConfirmListener. The same context
 * is used for the dialog and later for the server request, so it must be able to show a dialog.
 */
package com.garvalio.bisatopupcom.item;

import com.garvalio.bisatopupcom.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

class FavoriteDeleteListener implements View.OnClickListener {
    final FavoriteItem favoriteItem;

    /**
     * Comes from the row view in FavoriteItem.bindView and is read later by the confirm listener.
     */
    final Context context;

    FavoriteDeleteListener(FavoriteItem favoriteItem, Context ctx) {
        this.favoriteItem = favoriteItem;
        this.context = ctx;
    }

    @Override
    public void onClick(View v) {
        IconicsDrawable finalDra = new IconicsDrawable( context, GoogleMaterial.Icon.gmd_warning).sizeDp( 32 ).color(Color.WHITE);
        LovelyStandardDialog dialog = new LovelyStandardDialog( context )
                .setTopColorRes(R.color.alert_error)
                .setButtonsColorRes(R.color.alert_error)
                .setIcon( finalDra )
                .setTitle( "Delete Data Favorit" )
                .setMessage( "Apakah anda yakin akan mendelete data  ini?" );

        dialog.setPositiveButton(android.R.string.ok, new FavoriteDeleteConfirmListener(FavoriteDeleteListener.this));
        // No listener on No, so declining leaves the favorite untouched both locally and on the
        // server.
        dialog.setNegativeButton(android.R.string.no, null);
        dialog.show();
    }
}
