/*
 * Runs a three-step agent upgrade flow: photograph an ID card, photograph a selfie, then fill in a
 * form and submit it. The step field decides what showStep displays and what upgrate does when the
 * main button is tapped, and onActivityResult stores the camera result paths in photoPaths and
 * moves step forward. On creation, loadProfile asks the server for the profile, and its reply
 * either closes the screen or calls setupForm to fill the gender spinner. On the last step,
 * upgrate checks the fields, then a ProductUpdateTask joins two pictures into combined.jpg, and
 * uploadKtpData posts that file with the form values as a multipart request.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.components.ToolbarView;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.ProductUpdateTask;
import com.azimolabs.maskformatter.MaskFormatter;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.makeramen.roundedimageview.RoundedImageView;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class UpgradeAgentNewActivity extends BaseActivity {

    /**
     * Flipped only by setuju. On step 2 it alone decides whether the main button is enabled.
     */
    boolean agreed;
    @BindView(R.id.genderspinner)
    Spinner genderspinner;
    @BindView(R.id.namaToko)
    EditText namaToko;
    @BindView(R.id.namaKTP)
    EditText namaKTP;
    @BindView(R.id.namaIbu)
    EditText namaIbu;
    @BindView(R.id.alamat)
    EditText alamat;
    @BindView(R.id.tanggallahir)
    EditText tanggallahir;
    /**
     * Set to "male" or "female" by the spinner listener in setupForm, and null until the spinner
     * reports a selection.
     */
    String gender;
    User user;
    private double latitude;
    private double longitude;
    /**
     * Copied from is_agent in the profile reply. A value of 1 closes the screen.
     */
    int isAgent;
    @BindView(R.id.btn_upgrade)
    FancyButton btn_upgrade;

    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.toolbar_view)
    ToolbarView toolbarView;

    /**
     * Index 0 holds the ID card photo path and index 1 the selfie path, both taken from the "path"
     * extra CameraActivity returns. onCreate sets both to empty strings before the first showStep,
     * because showStep and upgrate call length() on them.
     */
    String [] photoPaths=new String[2];

    /**
     * Current step, 0, 1 or 2. It is only ever incremented, in onActivityResult and upgrate, and
     * showStep handles just these three values.
     */
    int step = 0;
    @BindView(R.id.selfiektp)
    CardView selfiektp;
    @BindView(R.id.takektp)
    CardView takektp;
    @BindView(R.id.formInput)
    LinearLayout formInput;
    @BindView(R.id.checked1)
    ImageView checked1;
    @BindView(R.id.checked2)
    ImageView checked2;
    @BindView(R.id.imageProgress)
    ImageView imageProgress;
    @BindView(R.id.imageKTP)
    RoundedImageView imageKTP;
    @BindView(R.id.imageSelfie)
    RoundedImageView imageSelfie;
    @BindView(R.id.imageForm)
    RoundedImageView imageForm;
    @BindView(R.id.prev)
    TextView prev;
    @BindView(R.id.caraFotoKTP)
    LinearLayout caraFotoKTP;
    @BindView(R.id.caraFotoSelfie)
    LinearLayout caraFotoSelfie;
    /**
     * Posts the user's email to /profile/index and handles the reply asynchronously. The progress
     * dialog is dismissed first in both callbacks, so a reply that cannot be parsed still clears
     * it.
     */
    private void loadProfile() {

        // This local reads the user directly because onCreate assigns the user field only after
        // this method returns.
        User user = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        try {

            JSONObject data = new JSONObject();

            RequestParams request = new RequestParams();

            request.put("email", user.realmGet$email());

            ApiClient.request("/profile/index", request, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(responseString);
                        boolean error = jsonObject.getBoolean("error");
                        if (!error) {
                            String raw_data = jsonObject.getString("message");
                            Toast.makeText(UpgradeAgentNewActivity.this, raw_data, Toast.LENGTH_SHORT).show();
                        } else {
                            String raw_data = jsonObject.getString("message");
                            Toast.makeText(UpgradeAgentNewActivity.this, raw_data, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    try {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // An error reply only gets a toast here; the parse below then usually
                        // throws on the missing data object, so setupForm is skipped.
                        boolean error = jsonObject.getBoolean("error");
                        if (error) {
                            String raw_data = jsonObject.getString("message");
                            Toast.makeText(UpgradeAgentNewActivity.this, raw_data, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Parsed again in a separate try, so a failure in the block above does not
                    // stop the reply from being handled.
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);

                        JSONObject raw_data = jsonObject.getJSONObject("data");
                        int is_agent = raw_data.getInt("is_agent");
                        UpgradeAgentNewActivity.this.isAgent=is_agent;
                        int is_upload = raw_data.getInt("is_upload");
                        UpgradeAgentNewActivity.this.isUpload=is_upload;
                        // When the request is already uploaded, finish() is called, but this
                        // method keeps running, so setupForm and the is_agent check below still
                        // execute.
                        if(UpgradeAgentNewActivity.this.isUpload==1)
                        {
                           showMessage("Permintaan anda sedang kami proses, mohon untuk hubungi cs kami untuk informasi lebih lanjut");
                           finish();
                        }
                        // The form is set up only once the profile has arrived. By then onCreate
                        // has assigned the user field that setupForm reads.
                        setupForm();
                        if (is_agent == 1) {
                            finish();
                            Toast.makeText(UpgradeAgentNewActivity.this, "Anda sudah menjadi Agen.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copied from is_upload in the profile reply. A value of 1 closes the screen with a message.
     */
    int isUpload;

    /**
     * Builds a multipart request from the form fields and combinedImageFile and posts it to
     * /profile/upload-ktp. The main button stays disabled while this runs and is enabled again in
     * either callback, or in the catch if building the request throws. showProgress only decides
     * whether the dialog is shown.
     */
    public void uploadKtpData(boolean showProgress) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        btn_upgrade.setEnabled(false);
        if (showProgress) {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Sedang upload data, mohon menunggu...");
        }
        if (showProgress) {
            progressDialog.show();
        }

        try {

            JSONObject data = new JSONObject();

            RequestParams request = new RequestParams();


            request.put("nama", namaKTP.getText());
            request.put("nama_ibu", namaIbu.getText());
            request.put("alamat", alamat.getText());
            request.put("latitude", latitude);
            request.put("logitude", longitude);
            // combinedImageFile must already point at the joined picture; onPostExecute assigns it
            // just before calling this method.
            request.put("img",combinedImageFile);
            // The birth date text is read in the "dd MM yyyy" layout and sent as "yyyy-MM-dd", so
            // the day and year parts swap places and are joined by hyphens.
            request.put("tgl_lahir", AppUtils.convertDateFormat(tanggallahir.getText().toString(),"dd MM yyyy","yyyy-MM-dd"));
            request.put("jenis_kelamin", gender);
            // Forces a multipart body, so the file and the text fields travel together in one
            // request.
            request.setForceMultipartEntityContentType(true);


            ApiClient.upload("/profile/upload-ktp", request, getApplicationContext(), new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Shows the transport error first, then also the server's message if the body
                    // is JSON with error set.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();

                    btn_upgrade.setEnabled(true);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        boolean error = jsonObject.getBoolean("error");
                        if (error) {
                            String raw_data = jsonObject.getString("message");
                            Toast.makeText(UpgradeAgentNewActivity.this, raw_data, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    progressDialog.dismiss();
                    btn_upgrade.setEnabled(true);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        boolean error = jsonObject.getBoolean("error");
                        // On success the screen closes and a confirmation is shown. On an error
                        // reply the server's message is shown and the user stays on the form.
                        if (!error) {
                            finish();
                            showMessage("Terima kasih sudah melakukan verifikasi data, permintaan anda sedang kami proses, mohon untuk hubungi cs kami untuk informasi lebih lanjut");

                        } else {
                            String raw_data = jsonObject.getString("message");
                            Toast.makeText(UpgradeAgentNewActivity.this, raw_data, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            btn_upgrade.setEnabled(true);
        }
    }

    /**
     * Sets the progress image, which instruction panel or form is visible, the button label and
     * the three step icons for the given step. On steps 0 and 1 the button is enabled only if that
     * step's photo path is non-empty; on step 2 it follows agreed. Any other value matches no case
     * and changes nothing.
     */
    void showStep(int step) {
        switch (step) {

            case 0:

                imageProgress.setImageResource(R.drawable.progress_step_1);
                caraFotoKTP.setVisibility(View.VISIBLE);
                caraFotoSelfie.setVisibility(View.GONE);
                formInput.setVisibility(View.GONE);
                prev.setVisibility(View.GONE);
                btn_upgrade.setText("Berikutnya");
                imageKTP.setImageResource(R.drawable.ic_step_ktp);
                imageSelfie.setImageResource(R.drawable.ic_step_selfie);
                imageForm.setImageResource(R.drawable.ic_step_form);
                // The check mark is only ever made visible here or in onActivityResult, and is
                // never hidden again.
                if(photoPaths[0].length()>0){
                    checked1.setVisibility(View.VISIBLE);
                    btn_upgrade.setEnabled(true);
                }else{
                    btn_upgrade.setEnabled(false);
                }
                break;
            case 1:
                imageProgress.setImageResource(R.drawable.progress_step_2);
                caraFotoKTP.setVisibility(View.GONE);
                caraFotoSelfie.setVisibility(View.VISIBLE);
                formInput.setVisibility(View.GONE);
                prev.setVisibility(View.VISIBLE);
                btn_upgrade.setText("Berikutnya");
                imageKTP.setImageResource(R.drawable.ic_step_done);
                imageSelfie.setImageResource(R.drawable.ic_step_selfie);
                imageForm.setImageResource(R.drawable.ic_step_form);
                if(photoPaths[1].length()>0){
                    checked2.setVisibility(View.VISIBLE);
                    btn_upgrade.setEnabled(true);
                }else{
                    btn_upgrade.setEnabled(false);
                }
                break;
            case 2:
                imageProgress.setImageResource(R.drawable.progress_step_3);
                caraFotoKTP.setVisibility(View.GONE);
                caraFotoSelfie.setVisibility(View.GONE);
                formInput.setVisibility(View.VISIBLE);
                prev.setVisibility(View.VISIBLE);
                // Only the last step labels the button for submitting. The earlier steps use the
                // "next" label.
                btn_upgrade.setText("Upgrade");
                imageKTP.setImageResource(R.drawable.ic_step_done);
                imageSelfie.setImageResource(R.drawable.ic_step_done);
                imageForm.setImageResource(R.drawable.ic_step_form);

                if(agreed){
                    btn_upgrade.setEnabled(true);
                }else{
                    btn_upgrade.setEnabled(false);
                }
                break;
        }

    }

    /**
     * Reads the user field, so it must run after onCreate has assigned it. The only call is in the
     * profile reply, which arrives after onCreate returns.
     */
    void setupForm() {

        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());


        // Disabled first, then showStep may enable it again based on the current step.
        btn_upgrade.setEnabled(false);
        showStep(step);
        // Spinner position 0 maps to "male" and any other position to "female" in the listener
        // below.
        String[] city = {"Laki laki", "Perempuan"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, city);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderspinner.setAdapter(adapter);


        genderspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                if(i==0){
                    gender="male";
                }else{
                    gender="female";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // For a user who is already an agent, name, birth date and gender are locked.
        if (user.realmGet$is_agent() == 1) {
            namaKTP.setEnabled(false);
            tanggallahir.setEnabled(false);
            genderspinner.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case CameraActivity.KTP:
                    photoPaths[0] = data.getStringExtra("path");
                    checked1.setVisibility(View.VISIBLE);
                    showStep(++step);
                    break;
                // 1009 must match the request code take_selfie passes to startActivityForResult.
                case 1009:
                    photoPaths[1] = data.getStringExtra("path");
                    checked2.setVisibility(View.VISIBLE);
                    showStep(++step);
                   break;
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_agent_new);

        ButterKnife.bind(this);

        toolbarView.setTitle("");
        toolbarView.setLightTheme(true);
        toolbarView.applyTheme();

        applyDateMask(tanggallahir);
        photoPaths[0]="";
        photoPaths[1]="";
        showStep(step);
        loadProfile();
        user = User.getUser();
    }

    @OnClick(R.id.setuju)
    public void setuju() {
        if(agreed==true){
            btn_upgrade.setEnabled(false);
            agreed=false;
        }else{
            btn_upgrade.setEnabled(true);
            agreed=true;
        }
    }

 @OnClick(R.id.takektp)
    public void take_ktp() {

        Intent intent = new Intent(UpgradeAgentNewActivity.this, CameraActivity.class);
        intent.putExtra("parent_id", CameraActivity.KTP);
        startActivityForResult(intent, CameraActivity.KTP);
    }

    @OnClick(R.id.selfiektp)
    public void take_selfie(){
        Intent intent = new Intent(UpgradeAgentNewActivity.this, CameraActivity.class);
        intent.putExtra("parent_id",1009);
        startActivityForResult(intent,1009);
    }

    /**
     * Assigned in doInBackground of the upload task, from the two compressed pictures.
     */
    Bitmap combinedBitmap;
    /**
     * Assigned in onPostExecute and read by uploadKtpData as the "img" part.
     */
    File combinedImageFile;

    @OnClick(R.id.btn_upgrade)
    public void upgrate() {

        switch (step){

            case 0:
                if(photoPaths[0].length()<1){
                    showMessage("Foto KTP belum ada");
                }else{
                    showStep(++step);
                }
                break;
            case 1:
                if(photoPaths[1].length()<1){
                    showMessage("Foto selfie belum ada");
                }else{
                    showStep(++step);
                }
                break;
            case 2:
                if (namaToko.getText().toString().isEmpty()) {
                    showMessage("Nama toko harus diisi");
                    namaToko.setError("Nama toko harus diisi");
                    scrollview.smoothScrollTo(0, namaToko.getBottom());
                } else if (namaKTP.getText().toString().isEmpty()) {
                    showMessage("Nama harus diisi");
                    namaKTP.setError("Nama harus diisi");
                    scrollview.smoothScrollTo(0, namaKTP.getBottom());
                } else if (namaIbu.getText().toString().isEmpty()) {
                    showMessage("Nama ibu harus diisi");
                    namaIbu.setError("Nama ibu harus diisi");
                    scrollview.smoothScrollTo(0, namaIbu.getBottom());
                } else if (alamat.getText().toString().isEmpty()) {
                    showMessage("Alamat harus diisi");
                    alamat.setError("Alamat harus diisi");
                    scrollview.smoothScrollTo(0, alamat.getBottom());
                } else if (tanggallahir.getText().toString().isEmpty()) {
                    showMessage("Tanggal lahir harus diisi");
                    // Unlike the other fields, the date field also gets a new text colour.
                    tanggallahir.setError("Tanggal lahir harus diisi");
                    tanggallahir.setTextColor(getResources().getColor(R.color.upgrade_pending));
                    scrollview.smoothScrollTo(0, tanggallahir.getBottom());
                } else {

                    // doInBackground writes combined.jpg, and onPostExecute starts the upload only
                    // after that, so the upload never reads a half-written file.
                    new ProductUpdateTask() {
                        @Override
                        protected String doInBackground(String... strings) {
                            Bitmap katp = null,selfie =null;
                            try {
                                // The pictures are read from the fixed names upgradeKtp.jpg and
                                // upgradeSelfie.jpg in the app's external Pictures directory.
                                // photoPaths only decide whether each step may advance.
                                katp = new id.zelory.compressor.Compressor(UpgradeAgentNewActivity.this)
                                        .compressToBitmap(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "upgradeKtp.jpg"));
                                selfie = new id.zelory.compressor.Compressor(UpgradeAgentNewActivity.this)
                                        .compressToBitmap(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                                "upgradeSelfie.jpg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int h = katp.getWidth()/4;
                            // The ID card picture goes on the left and the selfie on the right;
                            // see combineImages for the size.
                            combinedBitmap = combineImages(katp,selfie);
                            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // The combined image is encoded as JPEG at quality 80 in memory, then
                            // written to the file before this task returns.
                            combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);

                            // The same file name is written on every upload, so a previous
                            // combined.jpg is overwritten.
                            final File combinedFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "combined.jpg");
                            // run() is called directly, so the write happens on the current thread
                            // and finishes before doInBackground returns.
                            new Runnable() {
                                @Override
                                public void run() {
                                    OutputStream outputStream = null;
                                    try {
                                        try {
                                            outputStream = new FileOutputStream(combinedFile);
                                            outputStream.write(byteArrayOutputStream.toByteArray());
                                            outputStream.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } finally {
                                        // Closes the stream if the write threw before the close
                                        // inside the try. A second close on an already closed
                                        // stream is ignored.
                                        if (outputStream != null) {
                                            try {
                                                outputStream.close();
                                            } catch (IOException e) {
                                                // ignore
                                            }
                                        }
                                    }
                                }
                            }.run();
                            // The returned value becomes the argument of onPostExecute, which does
                            // not use it.
                            return super.doInBackground(strings);
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            // Points at the same combined.jpg that doInBackground wrote, then
                            // uploads it with the progress dialog shown.
                            combinedImageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "combined.jpg");
                            uploadKtpData(true);
                        }

                    }.execute("compress image");




                }
                break;
        }


    }

    // Places the second image to the right of the first one, on a canvas twice as wide as the first.
    private Bitmap combineImages(Bitmap c, Bitmap s) {
        // The canvas takes the first image's height and pixel config and twice its width. For
        // example, two 800x600 pictures give 1600x600, with the second drawn at x = 800. A taller
        // or wider second picture is cut off at the bottom or the right edge.
        Bitmap cs = Bitmap.createBitmap(c.getWidth() * 2, c.getHeight(), c.getConfig());
        Canvas comboImage = new Canvas(cs);
        Paint paint = new Paint();

        comboImage.drawBitmap(c, 0f, 0f, paint);
        comboImage.drawBitmap(s, c.getWidth(), 0f, paint);

        return cs;
    }


    private void applyDateMask(EditText editText) {
         // The watcher reformats the text as it is typed. uploadKtpData later parses the result in
         // the "dd MM yyyy" layout.
         MaskFormatter sm = new MaskFormatter("39 19 9999", editText);
        editText.addTextChangedListener(sm);
    }

}
