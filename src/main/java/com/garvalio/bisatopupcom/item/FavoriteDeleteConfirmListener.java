/*
 * OK-button handler for the favorite delete dialog. It reaches back through the
 * FavoriteDeleteListener that created it for the item and context, then calls deleteFavorite.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;

class FavoriteDeleteConfirmListener implements View.OnClickListener {
    final FavoriteDeleteListener deleteListener;

    FavoriteDeleteConfirmListener(FavoriteDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(View v) {
        deleteListener.favoriteItem.deleteFavorite(deleteListener.context);
    }
}
