/*
 * Builds a single-choice list of the device's cameras, one row per camera id, each labelled by the
 * way it faces, with the row for the id given to newInstance already checked. Tapping a row only
 * updates the held id. The listener hears of the choice only when OK is pressed, and Cancel drops
 * it.
 */
package com.garvalio.bisatopupcom.components;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garvalio.bisatopupcom.R;

/**
 * Lists the device's cameras (back or front) and tells the listener which one was picked.
 */
public class CameraSelectorDialog extends DialogFragment {
    public interface CameraSelectorDialogListener {
        void onCameraSelected(int cameraId);
    }

    private CameraSelectorDialogListener listener;
    private int cameraId;

    /**
     * The listener and id are kept only in fields, not in arguments, so a fragment recreated by
     * the system starts with a null listener and OK then tells nobody.
     */
    public static CameraSelectorDialog newInstance(CameraSelectorDialogListener listener, int cameraId) {
        CameraSelectorDialog fragment = new CameraSelectorDialog();
        fragment.listener = listener;
        fragment.cameraId = cameraId;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int count = Camera.getNumberOfCameras();
        String[] names = new String[count];
        // -1 leaves no row checked when the given id is not among 0..count-1, e.g. id 2 on a
        // two-camera device.
        int checked = -1;
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            names[i] = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "Kamera depan" : "Kamera belakang";
            // A row's index is the camera id itself, since getCameraInfo is asked about index i.
            if (i == cameraId) checked = i;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.select_camera)
                .setSingleChoiceItems(names, checked, (dialog, which) -> cameraId = which)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Passes the last tapped id, or the id from newInstance if no row was tapped.
                    if (listener != null) listener.onCameraSelected(cameraId);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
