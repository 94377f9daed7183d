/*
 * Runs the screen where a user asks to be upgraded to an agent. onCreate hides the form, the
 * thanks and continue panels, and the preview image. loadProfile then asks the server about the
 * stored user's email and either reveals the form or the thanks panel, or closes the screen when
 * the user already is an agent. Alongside this, a chain of permission requests (coarse location,
 * then fine, then storage) ends in loadLocation, which fills latitude and longitude. Picking an
 * image sets imagePath to a compressed copy and shows the continue panel, and upload sends the
 * form fields, location and that file as one multipart request.
 */
package com.garvalio.bisatopupcom;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.service.GPSTracker;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.msebera.android.httpclient.Header;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class UpgradeAgentActivity extends BaseActivity implements IPickResult, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.rd_male)
    protected RadioButton rd_male;
    @BindView(R.id.rd_female)
    protected RadioButton rd_female;

    @BindView(R.id.layout_form)
    protected LinearLayout layout_form;

    @BindView(R.id.layout_continue)
    protected LinearLayout layout_continue;

    @BindView(R.id.btn_lanjut)
    protected FancyButton btn_lanjut;

    @BindView(R.id.txt_nama)
    protected MaterialEditText txt_nama;

    @BindView(R.id.txt_alamat)
    protected MaterialEditText txt_alamat;

    @BindView(R.id.txt_tgl_lahir)
    protected MaterialEditText txt_tgl_lahir;

    @BindView(R.id.img_ktp)
    protected ImageView img_ktp;

    /**
     * Null until an image is picked; onPickResult sets it to the picked file, then to the
     * compressed copy if that compression succeeds. Uploading while it is still null makes new
     * File throw, and uploadData's catch turns that into the "Gagal upload data" toast.
     */
    String imagePath;

    @BindView(R.id.layout_thanks)
    protected LinearLayout layout_thanks;

    @BindView(R.id.btn_pick_image)
    protected FancyButton btn_pick_image;

    GPSTracker gpsTracker;
    /**
     * Stay 0.0 unless loadLocation gets a position, and uploadData sends whatever they hold.
     */
    private double latitude,longitude;

    /**
     * Called only once a location permission is held. It reads the current position if the tracker
     * can provide one; otherwise it shows the tracker's settings prompt and leaves the coordinates
     * unchanged.
     */
    private void loadLocation(){
        gpsTracker = new GPSTracker(this);
        if(gpsTracker.canGetLocation()){
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }else{
            gpsTracker.showSettingsAlert();
        }
        // Storage is asked for only once the location requests are answered: a request made while
        // another is pending is refused at once with empty results.
        AppUtils.requestStoragePermission(this);
    }

    /**
     * Posts the stored user's email to the profile endpoint; its response decides which panel
     * appears, since onCreate leaves them all hidden.
     */
    private void loadProfile() {
        User item = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        try {
            RequestParams parameters = new RequestParams();
            parameters.put("email", item.realmGet$email());
            ApiClient.request("/profile/index", parameters, getApplicationContext(), new TextHttpResponseHandler() {
                // A failed status is still read as JSON. A body with error false hides the form
                // and the pick button and shows the thanks panel; otherwise only the message is
                // toasted. A null or non-JSON body throws inside the try, after the dialog is
                // already dismissed.
                @Override
                public void onFailure(int i, Header[] headers, String res, Throwable error) {
                    try {
                        progressDialog.dismiss();
                        JSONObject obj = new JSONObject(res);
                        if (obj.getBoolean("error") == false) {
                            layout_form.setVisibility(View.GONE);
                            layout_thanks.setVisibility(View.VISIBLE);
                            btn_pick_image.setVisibility(View.GONE);
                            String messsage = obj.getString("message");
                            Toast.makeText(UpgradeAgentActivity.this, messsage, Toast.LENGTH_SHORT).show();
                        } else {

                            String messsage = obj.getString("message");
                            Toast.makeText(UpgradeAgentActivity.this, messsage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String res) {
                    try {
                        // Dismissed before parsing so the dialog closes even when the body is not
                        // JSON.
                        progressDialog.dismiss();
                        JSONObject obj = new JSONObject(res);
                        if (obj.getBoolean("error") == true) {
                            String messsage = obj.getString("message");
                            Toast.makeText(UpgradeAgentActivity.this, messsage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    // Parsed again in a separate try, so a body without an error flag still gets
                    // its panel chosen. A missing data object leaves every panel hidden.
                    try {
                        JSONObject obj = new JSONObject(res);
                        JSONObject data = obj.getJSONObject("data");
                        int isagent = data.getInt("is_agent");
                        int isupload = data.getInt("is_upload");
                        // is_upload 1 shows the thanks panel and any other value shows the form;
                        // for example, is_upload 0 with is_agent 0 leaves the form open to fill
                        // in.
                        if (isupload == 1){
                            layout_form.setVisibility(View.GONE);
                            layout_thanks.setVisibility(View.VISIBLE);
                        }else{
                            layout_form.setVisibility(View.VISIBLE);
                        }
                        // An agent is sent away whatever is_upload said; finish closes the screen
                        // and the toast still shows.
                        if (isagent == 1) {
                            finish();
                            Toast.makeText(UpgradeAgentActivity.this, "Anda sudah menjadi Agen.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            });
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * The first compression only builds the preview bitmap; if it fails, the method returns before
     * the preview or the continue panel appears. The second writes a WEBP copy to the public
     * Pictures directory, scaled to fit within 640 by 480 at quality 75, and imagePath then points
     * at it. If that step fails, imagePath keeps the original file's path.
     */
    @Override
    public void onPickResult(PickResult r) {
        if(r.getError() == null){
            Bitmap bmp;
            imagePath = r.getPath();
            File actualImage = new File(imagePath);

            try { bmp = new Compressor(this).compressToBitmap(actualImage); } catch (IOException e) { e.printStackTrace(); return; }
            img_ktp.setImageBitmap(bmp);
            img_ktp.setVisibility(View.VISIBLE);
            layout_continue.setVisibility(View.VISIBLE);
            try {
                File compressedImage = new Compressor(this)
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .compressToFile(actualImage);
                imagePath = compressedImage.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(this, r.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The panels and preview start hidden and are revealed only by loadProfile's response or by a
     * picked image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_agent);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle("Upgrade Akun");
            getSupportActionBar().setElevation(0);
        }
        img_ktp.setVisibility(View.GONE);
        layout_continue.setVisibility(View.GONE);
        layout_thanks.setVisibility(View.GONE);
        layout_form.setVisibility(View.GONE);
        loadProfile();

        // Focusing the date field opens the picker as well as clicking it, so reaching the field
        // without a click also opens it.
        txt_tgl_lahir.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    show_date();
                }
            }
        });

        // Location is requested only when neither fine nor coarse access is held. If either is
        // held, loadLocation runs at once. Coarse (111) is requested first, and fine (110) is
        // requested once coarse is granted. Both codes are matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {  Manifest.permission.ACCESS_COARSE_LOCATION }, 111);
            }
        }else{
            loadLocation();
        }
    }

    /**
     * Closes the screen for the toolbar's up arrow, but returns false for every item, that one
     * included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    /**
     * Handles the three request codes used here: 100 for the camera, 111 for coarse location and
     * 110 for fine location. Refusing either location request finishes the screen with a toast.
     * Any exception, such as one from an empty result array for code 100, is logged and sent to
     * Crashlytics instead of propagating.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 100)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                    PickSetup options = new PickSetup();
                    options.setButtonOrientation(1);
                    PickImageDialog.build(options).show(this);
                } else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
            }
            if(requestCode == 110){
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadLocation();
                } else {
                    finish();
                    AppUtils.showToast(getApplicationContext(), "Akses ke gps diperlukan");
                }
            }
            if(requestCode == 111){
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Fine location is requested only after coarse location is granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[] {  Manifest.permission.ACCESS_FINE_LOCATION }, 110);
                    } else {
                        loadLocation();
                    }
                } else {
                    finish();
                    AppUtils.showToast(getApplicationContext(), "Akses ke gps diperlukan");
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(err);
        }
    }

    /**
     * Before Android M permissions are granted at install, so the picker opens directly. From M
     * on, a missing camera permission is requested with code 100, and the picker is opened from
     * onRequestPermissionsResult once it is granted.
     */
    @OnClick(R.id.btn_pick_image)
    public void pick_image(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
            }else{
                PickSetup options = new PickSetup();
                options.setButtonOrientation(1);
                PickImageDialog.build(options).show(this);
            }
        }else{
            PickSetup options = new PickSetup();
            options.setButtonOrientation(1);
            PickImageDialog.build(options).show(this);
        }
    }

    /**
     * Opens on today's date unless the field already holds a date in the day-month-year form that
     * onDateSet writes. For "07-03-1990" the split gives year 1990, month index 2 (the picker
     * counts months from 0) and day 7. Text that does not split into three numbers throws and is
     * ignored, so today's date stays.
     */
    @OnClick(R.id.txt_tgl_lahir)
    public void show_date() {
        Calendar now = Calendar.getInstance();
        String tgl = txt_tgl_lahir.getText().toString().trim();
        DatePickerDialog dpd = DatePickerDialog.newInstance(UpgradeAgentActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if(!tgl.isEmpty()){
            String tgl_arr[] = tgl.split("-");
            try{
                dpd = DatePickerDialog.newInstance(UpgradeAgentActivity.this,
                        Integer.parseInt(tgl_arr[2]), Integer.parseInt(tgl_arr[1])-1, Integer.parseInt(tgl_arr[0]));
            }catch (Exception err){

            }
        }
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.btn_lanjut)
    public void upload(){
        uploadData(imagePath, true);
    }

    /**
     * Disables btn_lanjut while a request is pending; both callbacks and the catch enable it
     * again. With is_show false the dialog is created but never shown, and the later dismiss calls
     * have nothing to close.
     */
    public void uploadData(String img, final boolean is_show) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        btn_lanjut.setEnabled(false);
        if(is_show){
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Sedang upload data, mohon menunggu...");
            if(is_show) {
                progressDialog.show();
            }
        }
        try {
            File file = new File(img);
            RequestParams parameters = new RequestParams();
            parameters.put("nama", txt_nama.getText());
            parameters.put("alamat", txt_alamat.getText());
            parameters.put("latitude", latitude);
            parameters.put("logitude", longitude);
            parameters.put("img", file);
            parameters.put("tgl_lahir", txt_tgl_lahir.getText().toString().trim());
            // Any state other than male checked, including neither button checked, sends "female".
            if(rd_male.isChecked()){
                parameters.put("jenis_kelamin", "male");
            }else{
                parameters.put("jenis_kelamin", "female");
            }
            // Forces the multipart content type for the whole request, so the text fields travel
            // as parts beside the image file.
            parameters.setForceMultipartEntityContentType(true);
            ApiClient.upload("/profile/upload-ktp", parameters, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String res, Throwable error) {
                    // The network error's message is toasted first. If the body is JSON with error
                    // true, the server's message is toasted too; a null or non-JSON body ends in
                    // the catch.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    btn_lanjut.setEnabled(true);
                    try {
                        JSONObject obj = new JSONObject(res);
                        if (obj.getBoolean("error") == true) {
                            String messsage = obj.getString("message");
                            Toast.makeText(UpgradeAgentActivity.this, messsage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, String res) {
                    progressDialog.dismiss();
                    btn_lanjut.setEnabled(true);
                    try {
                        JSONObject obj = new JSONObject(res);
                        // error false swaps the form for the thanks panel and hides the continue
                        // button.
                        if (obj.getBoolean("error") == false) {
                            layout_form.setVisibility(View.GONE);
                            layout_thanks.setVisibility(View.VISIBLE);
                            btn_lanjut.setVisibility(View.GONE);
                        } else {
                            String messsage = obj.getString("message");
                            Toast.makeText(UpgradeAgentActivity.this, messsage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            });
        } catch (Exception err) {
            err.printStackTrace();
            progressDialog.dismiss();
            btn_lanjut.setEnabled(true);
            Toast.makeText(UpgradeAgentActivity.this, "Gagal upload data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * monthOfYear counts from 0, hence the +1. Year 1990, monthOfYear 2, day 7 gives "07-03-1990",
     * the same day-month-year order that show_date splits.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = String.format("%02d", dayOfMonth) + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + year;
        txt_tgl_lahir.setText(date);
    }
}
