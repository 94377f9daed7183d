// Stand-in for PickImage (com.github.jrvansuita:PickImage:2.2.4): not served (JitPack only).
package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;
import com.vansuita.pickimage.provider.PickProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A dialog with a camera and a gallery button. The chosen one starts the system intent from a
 * headless fragment, which copies the image to a local file and hands a PickResult to the host
 * activity (or parent fragment) that implements IPickResult. A cancelled pick reports nothing.
 */
public class PickImageDialog extends DialogFragment {
    private static final String SETUP = "PickSetup";

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog dialog = new PickImageDialog();
        Bundle args = new Bundle();
        args.putSerializable(SETUP, setup);
        dialog.setArguments(args);
        return dialog;
    }

    public PickImageDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), PickImageDialog.class.getSimpleName());
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PickSetup setup = (PickSetup) requireArguments().getSerializable(SETUP);
        boolean vertical = setup != null && setup.getButtonOrientation() == LinearLayout.VERTICAL;
        Context context = requireContext();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        buttons.setPadding(pad, pad, pad, 0);
        buttons.addView(button(context, "Camera", true), vertical
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(button(context, "Gallery", false), vertical
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // The title, the button labels and the Cancel text are fixed in this stub; in the
        // PickImage library they come from the PickSetup.
        return new AlertDialog.Builder(context)
                .setTitle("Choose")
                .setView(buttons)
                .setNegativeButton("Cancel", null)
                .create();
    }

    private Button button(Context context, String text, boolean camera) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            Picker.start(getParentFragmentManager(), camera);
            dismiss();
        });
        return button;
    }

    /** The headless fragment that runs the camera or gallery intent and reports the result. */
    public static class Picker extends Fragment {
        private static final String CAMERA = "camera";
        private static final String FILE = "file";
        private static final int REQ_CAMERA = 0x5101;
        private static final int REQ_GALLERY = 0x5102;
        private File cameraFile;

        static void start(FragmentManager fm, boolean camera) {
            Picker picker = new Picker();
            Bundle args = new Bundle();
            args.putBoolean(CAMERA, camera);
            picker.setArguments(args);
            fm.beginTransaction().add(picker, Picker.class.getName()).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                String path = savedInstanceState.getString(FILE);
                cameraFile = path == null ? null : new File(path);
                return;
            }
            try {
                if (requireArguments().getBoolean(CAMERA)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraFile = PickProvider.newFile(requireContext(), ".jpg");
                    Uri output = PickProvider.uriFor(requireContext(), cameraFile);
                    if (output != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                        intent.setClipData(ClipData.newRawUri("", output));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivityForResult(intent, REQ_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
                    startActivityForResult(intent, REQ_GALLERY);
                }
            } catch (ActivityNotFoundException | IOException e) {
                deliver(new PickResult().setError(e));
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            if (cameraFile != null) outState.putString(FILE, cameraFile.getAbsolutePath());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                if (cameraFile != null && cameraFile.length() == 0) cameraFile.delete();
                remove();
                return;
            }
            PickResult result = new PickResult();
            try {
                if (requestCode == REQ_CAMERA) {
                    if (cameraFile == null || cameraFile.length() == 0) {
                        // no full-size output: keep the preview bitmap the camera returns
                        Bitmap thumb = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                        if (thumb == null) throw new IOException("The camera returned no picture");
                        if (cameraFile == null) cameraFile = PickProvider.newFile(requireContext(), ".jpg");
                        try (OutputStream os = new FileOutputStream(cameraFile)) {
                            thumb.compress(Bitmap.CompressFormat.JPEG, 95, os);
                        }
                    }
                    result.setPath(cameraFile.getAbsolutePath()).setUri(Uri.fromFile(cameraFile));
                } else {
                    Uri uri = data == null ? null : data.getData();
                    if (uri == null) throw new IOException("No image was picked");
                    result.setUri(uri).setPath(localPath(uri));
                }
            } catch (Exception e) {
                result.setError(e);
            }
            deliver(result);
        }

        /** The file path of the image: itself for a file Uri, else a copy in the cache dir. */
        private String localPath(Uri uri) throws IOException {
            if ("file".equals(uri.getScheme())) return uri.getPath();
            Context context = requireContext();
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            File copy = PickProvider.newFile(context, "." + (ext != null ? ext : "jpg"));
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) throw new IOException("Cannot open " + uri);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        }

        private void deliver(PickResult result) {
            // The result reaches only a parent fragment or activity that implements IPickResult;
            // the PickImage library can also hand it to a listener set on the dialog with
            // setOnPickResult.
            Object host = getParentFragment() != null ? getParentFragment() : getActivity();
            if (host instanceof IPickResult) ((IPickResult) host).onPickResult(result);
            remove();
        }

        private void remove() {
            if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
