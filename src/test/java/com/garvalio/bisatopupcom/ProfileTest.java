/*
 * Drives the profile screens end to end and checks each result on screen, in the local User record
 * and in the server object's log. Each test logs in, opens "Profil" from the home menu and waits
 * for the profile's name or status before touching anything. Any activity a screen starts is
 * launched by hand from the intent that screen recorded, and results from pickers, the cropper and
 * the camera are replayed into the caller with receiveResult. Pictures come from photo, which
 * writes a real solid-colour JPEG, so uploads and forms receive actual image bytes.
 */
package com.garvalio.bisatopupcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import com.garvalio.bisatopupcom.database.User;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Profile and photo, edit profile, change password, change phone number, agent upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {
    /** A picture as a camera or the gallery would leave it: a JPEG file. */
    private static File photo(File file, int color) throws IOException {
        // A small 64x48 bitmap filled with one flat colour, so the gallery picture (blue), ID card
        // (grey) and selfie (yellow) have different contents.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Try-with-resources closes the stream, so the file is complete before its path or Uri is
        // handed to the app.
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, so the file begins with the JPEG marker bytes that the upload
            // test checks on the served copy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Clicks a button on the profile and launches the MainLayout that the click started, from its
     * recorded intent so its action and extras arrive. The profile activity stays open and is
     * reused for the next button.
     */
    private static MainLayout open(MainLayout profile, int button) {
        click(profile, button);
        return launch(MainLayout.class, started(profile, MainLayout.class));
    }

    @Test
    public void aNewPhotoIsCroppedUploadedAndShown() throws Exception {
        HomeNewActivity home = logInWithBalance(0);
        MainLayout profile = openMenu(home, "Profil");
        // The name comes from the logged-in account, so seeing it means the profile has loaded
        // before the photo is tapped.
        waitFor("the profile", () -> "Ana Sari".equals(text(profile, R.id.txt_name)));
        click(profile, R.id.img_profile);
        // Tapping the photo asks for a picture with ACTION_GET_CONTENT; the test answers that
        // request itself with a file Uri, and no picker runs.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"), Color.BLUE);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked image is passed on to the crop activity. Running it and replaying its result
        // code and intent into the profile completes the crop step that comes before the upload.
        Intent crop = started(profile, CropImageActivity.class);
        CropImageActivity cropper = launch(CropImageActivity.class, crop);
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload has finished once the stored profile URL points at the local server.
        waitFor("the uploaded photo", () -> User.getUser().realmGet$profile_url().startsWith("http://127.0.0.1:"));
        // Reading the URL back shows that the server really serves the uploaded file.
        try (InputStream served = new URL(User.getUser().realmGet$profile_url()).openStream()) {
            byte[] jpeg = served.readAllBytes();
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the served bytes are a JPEG.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }

    @Test
    public void nameGenderPasswordAndPhoneAreChanged() {
        HomeNewActivity home = logInWithBalance(0);
        MainLayout profile = openMenu(home, "Profil");
        waitFor("the profile", () -> "Ana Sari".equals(text(profile, R.id.txt_name)));

        // Each form opens from the same profile activity, and the test waits for the form to
        // finish as its sign that the save was accepted.
        MainLayout edit = open(profile, R.id.edit_profile);
        type(edit, R.id.txt_nama, "Ana Maria Sari");
        click(edit, R.id.rd_female);
        click(edit, R.id.btn_submit);
        waitFor("the profile saved", edit::isFinishing);

        MainLayout password = open(profile, R.id.change_password);
        // A wrong old password first: the refusal shows as the toast "Password lama salah" and the
        // form stays open, so it can be corrected in place.
        type(password, R.id.txt_pwd_lama, "salah123");
        type(password, R.id.txt_pwd_baru, "baru1234");
        type(password, R.id.txt_pwd_baru_conf, "baru1234");
        click(password, R.id.submit_button);
        waitFor("the wrong password refused", () -> "Password lama salah".equals(ShadowToast.getTextOfLatestToast()));
        // Only the old-password field is retyped; the new password and its confirmation keep the
        // values typed above.
        type(password, R.id.txt_pwd_lama, "rahasia1");
        click(password, R.id.submit_button);
        waitFor("the password changed", password::isFinishing);

        MainLayout phone = open(profile, R.id.edit_no_hp);
        type(phone, R.id.txt_no_hp, "081355550000");
        click(phone, R.id.btn_submit);
        // Confirming the dialog moves the form to its verification step, shown by
        // layout_verifikasi. The code typed there is the one loggedCode finds for the new number.
        clickDialogButton("OK");
        waitFor("the code step", () -> phone.findViewById(R.id.layout_verifikasi).getVisibility() == View.VISIBLE);
        type(phone, R.id.txt_code, loggedCode("081355550000"));
        click(phone, R.id.btn_verifikasi);
        waitFor("the number changed", phone::isFinishing);

        // A freshly opened profile shows the saved name and number. The gender saved by rd_female
        // is stored on the user as "female".
        MainLayout updated = openMenu(home, "Profil");
        waitFor("the new profile", () -> "Ana Maria Sari".equals(text(updated, R.id.txt_name))
                && "081355550000".equals(text(updated, R.id.txt_nomor_hp_1)));
        assertEquals("female", User.getUser().realmGet$jenis_kelamin());
        // Logging in with the new number and the new password shows that both changes reached the
        // server.
        logInAs("081355550000", "baru1234");
    }

    /** Takes a picture with CameraActivity the way the agent form asks for it, and hands it back. */
    private static void takePicture(UpgradeAgentNewActivity upgrade, int button, int color) throws IOException {
        // The form button starts the camera for a result, and CameraActivity is launched from that
        // same request.
        click(upgrade, button);
        Intent camera = shadowOf(upgrade).getNextStartedActivityForResult().intent;
        CameraActivity shot = launch(CameraActivity.class, camera);
        // Take, retake, take again and then OK runs through the retake path before the picture is
        // confirmed.
        click(shot, R.id.buttonTake);
        click(shot, R.id.buttonRetake);
        click(shot, R.id.buttonTake);
        click(shot, R.id.buttonOK);
        Intent result = shadowOf(shot).getResultIntent();
        // Robolectric's camera takes empty pictures; a device's would be a JPEG at that path
        photo(new File(result.getStringExtra("path")), color);
        // Replaying the camera's own result code and intent gives the form the picture path, which
        // now holds a real JPEG.
        shadowOf(upgrade).receiveResult(camera, shadowOf(shot).getResultCode(), result);
    }

    @Test
    public void aMemberAsksToBecomeAnAgentWithIdCardAndSelfie() throws IOException {
        // One camera registered at id 0, so the camera screen finds a device to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        HomeNewActivity home = logInWithBalance(0);
        MainLayout profile = openMenu(home, "Profil");
        // "(Member)" is the status under which the upgrade button is offered.
        waitFor("the profile", () -> "(Member)".equals(text(profile, R.id.txt_status)));
        click(profile, R.id.btn_upgrade);
        UpgradeAgentNewActivity upgrade = launch(UpgradeAgentNewActivity.class, started(profile, UpgradeAgentNewActivity.class));
        takePicture(upgrade, R.id.takektp, Color.GRAY);
        takePicture(upgrade, R.id.selfiektp, Color.YELLOW);
        type(upgrade, R.id.namaToko, "Toko Ana");
        type(upgrade, R.id.namaKTP, "Ana Sari");
        type(upgrade, R.id.namaIbu, "Siti");
        type(upgrade, R.id.alamat, "Jl. Merdeka 1, Bandung");
        type(upgrade, R.id.tanggallahir, "17 08 1990");
        click(upgrade, R.id.setuju);
        click(upgrade, R.id.btn_upgrade);
        // The server logs the request together with the account email and the name on the ID card.
        waitFor("the request", () -> server.log().stream().anyMatch(l -> l.startsWith("agent request from ana@example.com: Ana Sari")));
        waitFor("the form to close", upgrade::isFinishing);

        MainLayout pending = openMenu(home, "Profil");
        waitFor("the profile", () -> "(Member)".equals(text(pending, R.id.txt_status)));
        // A second tap while the request is pending gives a toast that it is being processed.
        click(pending, R.id.btn_upgrade);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permintaan anda sedang kami proses"));

        // Once the server approves the request, the profile shows "(Agen)" and hides the upgrade
        // button.
        server.approveAgent("ana@example.com");
        MainLayout agent = openMenu(home, "Profil");
        waitFor("the agent's profile", () -> "(Agen)".equals(text(agent, R.id.txt_status)));
        assertEquals(View.GONE, agent.findViewById(R.id.btn_upgrade).getVisibility());
    }

    @Test
    public void theOlderFormSendsAnIdCardFromTheGallery() throws IOException {
        HomeNewActivity home = logInWithBalance(0);
        // User id 1 appears once the profile has synced after login.
        waitFor("the profile", () -> User.getUser().realmGet$user_id() == 1);
        // Selecting drawer identifier 18 with its listener fired, as a tap would, starts a
        // MainLayout that holds btn_upgrade.
        home.drawer.setSelection(18L, true);
        MainLayout status = launch(MainLayout.class, started(home, MainLayout.class));
        click(status, R.id.btn_upgrade);
        UpgradeAgentActivity upgrade = launch(UpgradeAgentActivity.class, started(status, UpgradeAgentActivity.class));
        click(upgrade, R.id.btn_pick_image);
        // This form asks whether to use the camera or the gallery; choosing Gallery starts a pick
        // request, which is answered with ktp.jpg.
        clickDialogButton("Gallery");
        Intent pick = shadowOf(upgrade).getNextStartedActivityForResult().intent;
        File card = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ktp.jpg"), Color.GRAY);
        shadowOf(upgrade).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        // img_ktp becomes visible once the chosen picture has been loaded into the form.
        waitFor("the picture", () -> upgrade.findViewById(R.id.img_ktp).getVisibility() == View.VISIBLE);

        type(upgrade, R.id.txt_nama, "Ana Sari");
        type(upgrade, R.id.txt_alamat, "Jl. Merdeka 1, Bandung");
        // This form takes the birth date with dashes, while the newer form takes spaces.
        type(upgrade, R.id.txt_tgl_lahir, "17-08-1990");
        click(upgrade, R.id.btn_lanjut);
        waitFor("the thanks", () -> upgrade.findViewById(R.id.layout_thanks).getVisibility() == View.VISIBLE);
        // The logged request carries the name followed by the address.
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("agent request from ana@example.com: Ana Sari, Jl. Merdeka 1")));
    }
}
