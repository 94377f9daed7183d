/*
 * Runs the deletion when OK is pressed in DeleteClickListener's dialog, using that listener's item
 * and context.
 */
package com.garvalio.bisatopupcom.item;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener{
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.item.deleteMessage(listener.context);
    }
}
