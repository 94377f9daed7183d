/*
 * Handles a tap on a message's delete button by showing a confirmation dialog with a white warning
 * icon in the error color. Only the OK button gets a listener: a DeleteConfirmListener that holds
 * this object and later reads its item and context fields to run the deletion.
 */
package com.garvalio.bisatopupcom.item;

import com.garvalio.bisatopupcom.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

class DeleteClickListener implements View.OnClickListener{

    /**
     * DeleteConfirmListener reads these two fields directly when OK is pressed.
     */
    final Context context;
    final MessageItem item;

    DeleteClickListener(MessageItem item, Context context){
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Drawable icon = new IconicsDrawable(context, GoogleMaterial.Icon.gmd_warning).sizeDp(32).color(Color.WHITE);
        new LovelyStandardDialog(context)
                .setTopColorRes(R.color.alert_error)
                .setButtonsColorRes(R.color.alert_error)
                .setIcon(icon)
                .setTitle("Delete Data")
                .setMessage("Apakah anda yakin akan mendelete data ini?")
                .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
