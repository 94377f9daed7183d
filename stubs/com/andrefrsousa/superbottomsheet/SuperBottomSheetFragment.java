// Stand-in for SuperBottomSheet (com.andrefrsousa:SuperBottomSheet 1.x, JitPack only): not served by the
// registry. A material BottomSheetDialogFragment whose subclasses tune the sheet by overriding hooks.
package com.andrefrsousa.superbottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SuperBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCancelable(isSheetCancelable());
        dialog.setCanceledOnTouchOutside(isSheetCancelableOnTouchOutside());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isSheetAlwaysExpanded() && getDialog() instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /** Open fully expanded and skip the collapsed state. */
    public boolean isSheetAlwaysExpanded() {
        return false;
    }

    /** Back press and dragging down dismiss the sheet. */
    public boolean isSheetCancelable() {
        return true;
    }

    /** A touch outside the sheet dismisses it. */
    public boolean isSheetCancelableOnTouchOutside() {
        return true;
    }
}
