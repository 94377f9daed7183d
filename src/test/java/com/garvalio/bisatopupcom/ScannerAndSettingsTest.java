/*
 * Checks the barcode scanner reached from the Pulsa purchase fragment, and the settings fragment.
 * The scanner test registers a back and a front camera. It then works each item of the toolbar
 * menu and reads the effect from the menu titles, from the scanner view's format list and from the
 * id of the camera opened last. Finally it feeds the screen a decoded result. The settings test
 * adds the preference fragment to the home under a tag and finds it again by that tag.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.garvalio.bisatopupcom.fragment.BeliVoucherFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The barcode scanner and its menu; the settings page. */
@RunWith(RobolectricTestRunner.class)
public class ScannerAndSettingsTest extends AppTest {
    @Test
    public void scannerOpensFromTheBuyScreenAndItsMenuWorks() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Ids 0 and 1 are the back and the front camera, so the chooser lists exactly two entries
        // and entry 1 must open camera 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        MainLayout buy = openMenu(logIn(), "Pulsa");
        fragmentOf(buy, BeliVoucherFragment.class).openBarcodeScanner();
        ScanBarcodeActivity scanner = launch(ScanBarcodeActivity.class, started(buy, ScanBarcodeActivity.class));
        Menu menu = ((Toolbar) scanner.findViewById(R.id.toolbar)).getMenu();

        // After each toggle the item title is checked; the screen relabels it to the new state,
        // giving flash on and auto focus off.
        menu.performIdentifierAction(R.id.menu_flash, 0);
        assertEquals(scanner.getString(R.string.flash_on), menu.findItem(R.id.menu_flash).getTitle().toString());
        menu.performIdentifierAction(R.id.menu_auto_focus, 0);
        assertEquals(scanner.getString(R.string.auto_focus_off), menu.findItem(R.id.menu_auto_focus).getTitle().toString());

        menu.performIdentifierAction(R.id.menu_formats, 0);
        // Idling runs the posted work, so the format dialog is showing before it is taken as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog formats = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = formats.getListView();
        // Clicking position 0 unchecks the first format and leaves the others alone. The view
        // should then hold ALL_FORMATS without its first element; both sides are copied into
        // ArrayLists so that only the contents are compared.
        names.performItemClick(null, 0, 0);
        formats.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scanner view is the first child of content_frame.
        ZXingScannerView view = (ZXingScannerView) ((android.view.ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
        assertEquals(new ArrayList<>(ZXingScannerView.ALL_FORMATS.subList(1, ZXingScannerView.ALL_FORMATS.size())), new ArrayList<>(view.getFormats()));

        menu.performIdentifierAction(R.id.menu_camera_selector, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog cameras = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, cameras.getListView().getCount());
        cameras.getListView().performItemClick(null, 1, 1);
        cameras.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Choosing entry 1 must reopen the scanner on camera id 1, the front camera registered
        // above.
        waitFor("the front camera", () -> ShadowCamera.getLastOpenedCameraId() == 1);

        // handleResult is called directly with an EAN-13 result, and the screen reports the
        // contents and format in a toast.
        scanner.handleResult(new Result("8991234567890", null, null, BarcodeFormat.EAN_13));
        assertEquals("Contents = 8991234567890, Format = EAN_13", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsPageShowsUnderTheTagTheHomeLooksUp() {
        HomeNewActivity home = logIn();
        // This uses the platform fragment manager, not the AndroidX one. commit is carried out
        // later, so the looper is idled before the lookup.
        home.getFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment(), "preference-fragment").commit();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) home.getFragmentManager().findFragmentByTag("preference-fragment");
        // isShown means the fragment is attached and visible. The title of the "notifications"
        // preference shows that its preferences were loaded.
        assertTrue(settings.getView().isShown());
        assertEquals("Notifikasi", settings.findPreference("notifications").getTitle().toString());
    }
}
