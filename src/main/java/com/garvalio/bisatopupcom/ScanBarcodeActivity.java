/*
 * Camera barcode scanner built on ZXingScannerView. Four values drive the scanner: flashOn,
 * autoFocus, selectedFormats and cameraId. onCreate restores them from the saved Bundle, creates
 * the scanner view and applies the formats. onResume starts the camera with them, onPause stops
 * it, and onSaveInstanceState writes them back. The options menu toggles flash and focus in place
 * and opens format and camera dialogs. Their callbacks, onFormatsSaved and onCameraSelected,
 * update the state and the view.
 */
package com.garvalio.bisatopupcom;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;

import com.garvalio.bisatopupcom.components.CameraSelectorDialog;
import com.garvalio.bisatopupcom.components.FormatSelectorDialog;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanBarcodeActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler, FormatSelectorDialog.FormatSelectorDialogListener, CameraSelectorDialog.CameraSelectorDialogListener {
    private ZXingScannerView scannerView;
    private boolean flashOn;
    private boolean autoFocus;
    /**
     * Positions in ZXingScannerView.ALL_FORMATS, not format values. Null or empty means nothing
     * chosen yet, which applyFormats turns into every position.
     */
    private ArrayList<Integer> selectedFormats;
    /**
     * Passed unchanged to startCamera in onResume and onCameraSelected; -1 is the value used when
     * no camera has been chosen.
     */
    private int cameraId = -1;

    /**
     * Plays the default notification sound, ignoring any failure so a missing sound cannot block
     * the result, and shows the decoded text and format. The preview is resumed 2000 ms later with
     * this activity as handler, so the next code is read only after that pause.
     */
    @Override
    public void handleResult(Result rawResult) {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {}
        showToast("Contents = " + rawResult.getText() + ", Format = "
                + rawResult.getBarcodeFormat().toString());
        scannerView.postDelayed(() -> scannerView.resumeCameraPreview(this), 2000);
    }

    /**
     * No-op when no fragment with the tag is attached, so callers need not check first.
     */
    public void dismissDialogByTag(String tag) {
        DialogFragment dialogFrag = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if(dialogFrag != null) {
            dialogFrag.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the choice so later resumes and saved state use it. It then restarts the camera that
     * onOptionsItemSelected stopped and reapplies the current flash and focus settings to the new
     * camera.
     */
    @Override
    public void onCameraSelected(int cameraId) {
        this.cameraId = cameraId;
        scannerView.startCamera(cameraId);
        scannerView.setFlash(flashOn);
        scannerView.setAutoFocus(autoFocus);
    }

    public void dismissFormatSelector() {
        dismissDialogByTag("format_selector");
    }

    public void dismissScanResults() {
        dismissDialogByTag("scan_results");
    }

    /**
     * Maps selected positions to format objects. Example: with N entries in ALL_FORMATS, a null
     * selection becomes [0, 1, ..., N-1] and enables all of them; a selection of [2, 5] enables
     * only entries 2 and 5. Without a scanner view, only the selection is updated.
     */
    public void applyFormats() {
        List formats = new ArrayList<>();
        // Nothing selected yet: enable every supported format
        if(selectedFormats == null || selectedFormats.isEmpty()) {
            // Written back into the field, so the full list is what gets saved and what the format
            // dialog later shows as selected.
            selectedFormats = new ArrayList<>();
            for(int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                selectedFormats.add(i);
            }
        }
        for(int format : selectedFormats) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(format));
        }
        if(scannerView != null) {
            scannerView.setFormats(formats);
        }
    }

    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Missing keys fall back to the same values as a fresh start: flash off, autofocus on,
        // camera -1.
        if(state != null) {
            flashOn = state.getBoolean("FLASH_STATE", false);
            autoFocus = state.getBoolean("AUTO_FOCUS_STATE", true);
            selectedFormats = state.getIntegerArrayList("SELECTED_FORMATS");
            cameraId = state.getInt("CAMERA_ID", -1);
        } else {
            flashOn = false;
            autoFocus = true;
            selectedFormats = null;
            cameraId = -1;
        }
        setContentView(R.layout.activity_simple_scanner);
        setupToolbar();
        // Created in code and added to content_frame. It must exist before applyFormats and
        // onResume touch it.
        scannerView = new ZXingScannerView(this);
        applyFormats();
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        contentFrame.addView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering the handler routes decoded results to handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera(cameraId);
        scannerView.setFlash(flashOn);
        scannerView.setAutoFocus(autoFocus);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground. The scan-results and
        // format-selector dialogs are closed by their tags.
        scannerView.stopCamera();
        dismissScanResults();
        dismissFormatSelector();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("FLASH_STATE", flashOn);
        state.putBoolean("AUTO_FOCUS_STATE", autoFocus);
        // A null list is stored as is; after restore it stays null, and applyFormats then enables
        // every format.
        state.putIntegerArrayList("SELECTED_FORMATS", selectedFormats);
        state.putInt("CAMERA_ID", cameraId);
    }

    /**
     * Titles reflect the current flash and focus state. All four items use SHOW_AS_ACTION_NEVER,
     * so they appear only in the overflow menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem;

        if(flashOn) {
            menuItem = menu.add(Menu.NONE, R.id.menu_flash, 0, R.string.flash_on);
        } else {
            menuItem = menu.add(Menu.NONE, R.id.menu_flash, 0, R.string.flash_off);
        }
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_NEVER);

        if(autoFocus) {
            menuItem = menu.add(Menu.NONE, R.id.menu_auto_focus, 0, R.string.auto_focus_on);
        } else {
            menuItem = menu.add(Menu.NONE, R.id.menu_auto_focus, 0, R.string.auto_focus_off);
        }
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_NEVER);

        menuItem = menu.add(Menu.NONE, R.id.menu_formats, 0, R.string.formats);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_NEVER);

        menuItem = menu.add(Menu.NONE, R.id.menu_camera_selector, 0, R.string.select_camera);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_NEVER);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_flash) {
            // The title is changed on the clicked item itself, so the menu does not need
            // rebuilding to show the new state.
            flashOn = !flashOn;
            if(flashOn) {
                item.setTitle(R.string.flash_on);
            } else {
                item.setTitle(R.string.flash_off);
            }
            scannerView.setFlash(flashOn);
            return true;
        } else if (item.getItemId() == R.id.menu_auto_focus) {
            autoFocus = !autoFocus;
            if(autoFocus) {
                item.setTitle(R.string.auto_focus_on);
            } else {
                item.setTitle(R.string.auto_focus_off);
            }
            scannerView.setAutoFocus(autoFocus);
            return true;
        } else if(item.getItemId() == R.id.menu_formats) {
            // The dialog starts from the current selection; the user's choice comes back through
            // onFormatsSaved.
            DialogFragment fragment = FormatSelectorDialog.newInstance(this, selectedFormats);
            fragment.show(getSupportFragmentManager(), "format_selector");
            return true;
        } else if(item.getItemId() == R.id.menu_camera_selector) {
            scannerView.stopCamera();  // Stop the camera before another one is chosen
            // The dialog receives the current camera id; the chosen one returns through
            // onCameraSelected, which starts it.
            DialogFragment fragment = CameraSelectorDialog.newInstance(this, cameraId);
            fragment.show(getSupportFragmentManager(), "camera_selector");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFormatsSaved(ArrayList<Integer> selectedIndices) {
        this.selectedFormats = selectedIndices;
        applyFormats();
    }
}
