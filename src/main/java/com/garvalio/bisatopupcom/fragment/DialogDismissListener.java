package com.garvalio.bisatopupcom.fragment;

import android.view.View;

import com.yarolegovich.lovelydialog.LovelyCustomDialog;

/**
 * Click handler that calls dismiss() on the dialog it was built with. The fragment argument is not kept.
 */
class DialogDismissListener implements View.OnClickListener {
    final LovelyCustomDialog dialog;

    DialogDismissListener(MessageFragment messageFragment, LovelyCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
