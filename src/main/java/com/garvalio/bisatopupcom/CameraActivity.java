/*
 * The parent_id extra picks both the camera index and the file name, and both places read it the
 * same way. onResume opens the camera and onPause releases it, so it is held only while the screen
 * is visible. The JPEG bytes from Take wait in picture until OK writes them or Retake clears them.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.components.CameraPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo for the agent upgrade: the ID card (parent_id 1008) or a selfie (1009). Take
 * shows the shot with Retake / OK; OK saves it as upgradeKtp.jpg or upgradeSelfie.jpg in the
 * app's Pictures folder and returns its path as the "path" extra.
 */
public class CameraActivity extends AppCompatActivity {
    /**
     * Also the default, so an intent without parent_id is treated as the ID card.
     */
    public static final int KTP = 1008;

    ImageView overlayimage;
    RelativeLayout layout_take;
    LinearLayout layout_ok;

    private Camera camera;
    private CameraPreview preview;
    private byte[] picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        preview = new CameraPreview(this, null);
        ((ViewGroup) overlayimage.getParent()).addView(preview, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera 0 for the ID card, the highest index otherwise; with one camera both are 0,
            // and with none the index is -1 and open throws, caught below.
            camera = Camera.open(getIntent().getIntExtra("parent_id", KTP) == KTP ? 0 : Camera.getNumberOfCameras() - 1);
            preview.setCamera(camera);
            preview.changeCamera(camera);
        } catch (RuntimeException e) {
            // On failure camera stays null, so Take does nothing.
            Toast.makeText(this, "Kamera tidak dapat dibuka", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Releasing and nulling the camera makes Take a no-op until onResume opens it again.
            camera.release();
            camera = null;
            preview.setCamera(null);
        }
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.buttonTake) {
            if (camera == null) return;
            camera.takePicture(null, null, (data, cam) -> {
                picture = data;
                layout_take.setVisibility(View.GONE);
                layout_ok.setVisibility(View.VISIBLE);
            });
        } else if (id == R.id.buttonRetake) {
            picture = null;
            // The camera stops its preview after a picture, so Retake restarts it.
            if (camera != null) camera.startPreview();
            layout_ok.setVisibility(View.GONE);
            layout_take.setVisibility(View.VISIBLE);
        } else if (id == R.id.buttonOK || id == R.id.btnSave) {
            save();
        } else if (id == R.id.buttonCancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void save() {
        if (picture == null) return;
        String name = getIntent().getIntExtra("parent_id", KTP) == KTP ? "upgradeKtp.jpg" : "upgradeSelfie.jpg";
        // Every shot of a kind gets the same name, so a new save overwrites the last.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        } catch (IOException e) {
            Toast.makeText(this, "Foto gagal disimpan", Toast.LENGTH_SHORT).show();
            // On a write error the screen stays open with the shot kept, so OK can be tried again.
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
