/*
 * Shows every format in ZXingScannerView.ALL_FORMATS as a checkbox, checked when its index is in
 * the selection, and edits the selection as boxes are toggled. The list passed in is copied, so
 * the caller sees changes only through onFormatsSaved on OK, and Cancel throws the edits away. The
 * selection is written to the saved state and read back in onCreateDialog, so ticks outlive
 * recreation, although the listener field does not.
 */
package com.garvalio.bisatopupcom.components;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garvalio.bisatopupcom.R;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Lets the user tick which barcode formats the scanner looks for. The selection is a list of
 * indices into ZXingScannerView.ALL_FORMATS.
 */
public class FormatSelectorDialog extends DialogFragment {
    public interface FormatSelectorDialogListener {
        void onFormatsSaved(ArrayList<Integer> selectedIndices);
    }

    private FormatSelectorDialogListener listener;
    private ArrayList<Integer> selectedIndices;
    private static final String KEY_SELECTED_INDICES = "selected_indices";

    public static FormatSelectorDialog newInstance(FormatSelectorDialogListener listener, ArrayList<Integer> selectedIndices) {
        FormatSelectorDialog fragment = new FormatSelectorDialog();
        fragment.listener = listener;
        // A copy, so toggling boxes never alters the caller's list before OK. A null list becomes
        // an empty selection.
        fragment.selectedIndices = selectedIndices == null ? new ArrayList<>() : new ArrayList<>(selectedIndices);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state wins over the list from newInstance, because after recreation the fields
        // start out null.
        if (savedInstanceState != null) {
            ArrayList<Integer> saved = savedInstanceState.getIntegerArrayList(KEY_SELECTED_INDICES);
            if (saved != null) selectedIndices = saved;
        }
        // Covers a fragment recreated without newInstance and with nothing saved, so contains and
        // add below never meet null.
        if (selectedIndices == null) selectedIndices = new ArrayList<>();
        int count = ZXingScannerView.ALL_FORMATS.size();
        String[] names = new String[count];
        boolean[] checked = new boolean[count];
        for (int i = 0; i < count; i++) {
            BarcodeFormat format = ZXingScannerView.ALL_FORMATS.get(i);
            names[i] = format.toString();
            // Indices in the selection outside 0..count-1 match no box and are kept as they are.
            checked[i] = selectedIndices.contains(i);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.formats)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    if (isChecked) {
                        // The contains check keeps each index in the list at most once.
                        if (!selectedIndices.contains(which)) selectedIndices.add(which);
                    } else {
                        // Integer.valueOf makes remove drop the value, not the element at position
                        // which. For example, unchecking index 3 in [7, 3] gives [7], where
                        // remove(3) would be out of range.
                        selectedIndices.remove(Integer.valueOf(which));
                    }
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The listener receives this fragment's own list, not a copy.
                    if (listener != null) listener.onFormatsSaved(selectedIndices);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every state save, so a rotation keeps ticks not yet confirmed.
        outState.putIntegerArrayList(KEY_SELECTED_INDICES, selectedIndices);
    }
}
