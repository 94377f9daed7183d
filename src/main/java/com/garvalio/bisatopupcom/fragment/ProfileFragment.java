/*
 * Displays and edits the signed-in user's profile: name, id, email, phone, points, member or agent
 * status, the screen-lock PIN switch and the profile photo. loadProfile posts the stored email to
 * /profile/index, fills the views from the reply, and writes the same fields into the local User
 * record in a Realm transaction. It runs when the view is created, on every resume and after a
 * successful photo upload. The PIN switch opens LockPinActivity, and onActivityResult stores the
 * outcome in User; switchListenerEnabled stops the code's own setChecked calls from reopening that
 * activity. Tapping the photo either requests storage permission or opens a one-image picker,
 * whose result goes through a square crop and then to uploadProfileImage.
 */
package com.garvalio.bisatopupcom.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.GlideApp;
import com.garvalio.bisatopupcom.LockPinActivity;
import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.UpgradeAgentNewActivity;
import com.garvalio.bisatopupcom.components.MyTextView;
import com.garvalio.bisatopupcom.components.PickerImageEngine;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmQuery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class ProfileFragment extends BaseProgressFragment {

    @BindView(R.id.txt_status)
    protected MyTextView txt_status;
    @BindView(R.id.txt_user_id)
    protected MyTextView txt_user_id;
    @BindView(R.id.txt_name)
    protected MyTextView txt_name;

    @BindView(R.id.txt_mail_1)
    protected MyTextView txt_mail_1;
    @BindView(R.id.txt_mail_2)
    protected MyTextView txt_mail_2;

    @BindView(R.id.txt_nomor_hp_1)
    protected MyTextView txt_nomor_hp_1;
    @BindView(R.id.txt_nomor_hp_2)
    protected MyTextView txt_nomor_hp_2;

    @BindView(R.id.txt_poin)
    protected MyTextView txt_poin;

    @BindView(R.id.switch_kunci)
    protected Switch switch_kunci;

    @BindView(R.id.btn_upgrade)
    protected FancyButton btn_upgrade;

    @BindView(R.id.img_profile)
    protected CircleImageView img_profile;

    /**
     * Request code for the storage permission prompt in choice_image.
     */
    int readStorageRequestCode = 100;
    /**
     * While false, the switch listener ignores changes, so setChecked calls made by the code do
     * not launch LockPinActivity.
     */
    boolean switchListenerEnabled = true;
    /**
     * Request code passed to the image picker; onActivityResult matches it together with RESULT_OK
     * to start cropping.
     */
    int pickImageRequestCode = 10;
    /**
     * Holds is_upload from the last profile reply. A value of 1 makes upgrade show a notice
     * instead of opening the upgrade screen, and it is 0 until the first reply arrives.
     */
    int uploadStatus;

    private void loadProfile(){

        // The local record supplies the initial switch state and the email sent to the server.
        User user = User.getUser();
        /*

            set default value
        */
        if( user.realmGet$lock_pin_enable() != null){
             switch_kunci.setChecked(user.realmGet$lock_pin_enable());
        }

        // The dialog stays up until one of the callbacks dismisses it. Exceptions from dismissing
        // are swallowed so the reply is still processed.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.show();

        try {
            /*
                Perbarui profil user
             */
            RequestParams params = new RequestParams();
            params.put("email" , user.realmGet$email());

            ApiClient.postSecure( "/profile/index" , params, getContext() , new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                    try {
                        if (pDialog.isShowing()) pDialog.dismiss();
                    } catch (Exception ex) {}
                    try {
                        // The failure body is parsed only for a server error message. A body that
                        // is not JSON just prints a stack trace.
                        JSONObject obj = new JSONObject(response);
                        boolean error = obj.getBoolean("error");
                        if(error){
                            String messageObj = obj.getString("message");
                            Toast.makeText(getActivity() , messageObj , Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception anyEx){
                        anyEx.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        if ( pDialog.isShowing()) pDialog.dismiss();
                    } catch (Exception ex) {}
                    // A reply with error true shows its message. The next block still runs
                    // afterwards and falls into its catch if data is missing.
                    try {
                        JSONObject obj = new JSONObject(response);
                        boolean error = obj.getBoolean("error");
                        if(error){
                            String messageObj = obj.getString("message");
                            Toast.makeText(getActivity() , messageObj , Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception anyEx){
                        anyEx.printStackTrace();
                    }
                    try {
                        // A missing key or a type mismatch anywhere below jumps to the catch. That
                        // catch cancels an open transaction, so a partial User update is not
                        // committed.
                        JSONObject obj = new JSONObject(response);
                        JSONObject userObj = obj.getJSONObject("data");

                        txt_name.setText(userObj.getString("name"));
                        txt_user_id.setText(userObj.getString("user_id"));
                        txt_mail_1.setText(userObj.getString("email"));
                        txt_mail_2.setText(userObj.getString("email"));
                        txt_nomor_hp_1.setText(userObj.getString("phone_number"));
                        txt_nomor_hp_2.setText(userObj.getString("phone_number"));

                        txt_poin.setText(userObj.getString("poin") + " Poin");

                        // An is_agent of 0 means member and shows the upgrade button; any other
                        // value is treated as agent and hides it. For example, 2 gives "(Agen)".
                        if( userObj.getInt("is_agent") == 0  ){ // member
                            txt_status.setText("(Member)");
                            btn_upgrade.setVisibility(View.VISIBLE);
                        } else { // agen
                            txt_status.setText("(Agen)");
                            btn_upgrade.setVisibility(View.GONE);
                        }

                        String username = userObj.getString("email");
                        /*
                            update model
                         */
                        RealmQuery<User> _users = realm.where(User.class);
                        _users.equalTo("email", username );
                        User _user = _users.findFirst();

                        // A transaction is opened only when none is open, because Realm throws on
                        // a nested beginTransaction.
                        if (!realm.isInTransaction() ) realm.beginTransaction();

                        if( _user ==  null ){
                            // When no row has that email, a new one is created with primary key 1.
                            // If a row with key 1 already exists, Realm throws, and the catch
                            // cancels the transaction.
                            _user = realm.createObject(User.class , 1);
                        }

                        _user.realmSet$email(username);
                        _user.realmSet$fullname(userObj.getString("name"));
                        _user.realmSet$phone_number(userObj.getString("phone_number"));
                        _user.realmSet$role(userObj.getString("role"));
                        _user.realmSet$poin(userObj.getInt("poin"));
                        _user.realmSet$wallet(userObj.getString("wallet"));
                        _user.realmSet$kode_affiliasi(userObj.getString("kode_affiliasi"));
                        _user.realmSet$total_affiliasi(userObj.getString("total_affiliasi"));
                        _user.realmSet$total_pendapatan(userObj.getString("total_pendapatan"));
                        _user.realmSet$profile_url(userObj.getString("profile_url"));
                        _user.realmSet$is_agent(userObj.getInt("is_agent") );
                        _user.realmSet$nama_agen(userObj.getString("nama_agen"));
                        _user.realmSet$jenis_kelamin(userObj.getString("jenis_kelamin"));
                        _user.realmSet$tgl_lahir(userObj.getString("tgl_lahir"));

                        // The commit happens before the photo load. A later failure therefore
                        // reaches the catch with no transaction open, and nothing is rolled back.
                        realm.commitTransaction();
                        userObj.getInt("is_agent");
                        // Stored for upgrade(); 1 means an agent request is already being
                        // processed.
                        uploadStatus = userObj.getInt("is_upload");
                        IconicsDrawable imageProfile =  new IconicsDrawable(requireContext() , FontAwesome.Icon.faw_user)
                                .color(Color.parseColor("#ffffff"))
                                .sizeDp(64);

                        // Loads the server's photo URL, showing the placeholder until it arrives.
                        // Glide is given the application context, so the load is not tied to this
                        // fragment's lifecycle.
                        GlideApp
                                .with(getActivity().getApplicationContext())
                                .load(userObj.getString("profile_url"))
                                .placeholder(R.drawable.user_placeholder)
                                .into(img_profile);
                    } catch ( Exception e){
                        // Cancels only if a transaction is still open, which is the case only when
                        // the failure came before the commit.
                        if (realm.isInTransaction()) realm.cancelTransaction();
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Binding must come before loadProfile, whose callbacks write into the bound views.
        ButterKnife.bind(this, view);

        final IconicsDrawable imageProfile =  new IconicsDrawable(getActivity() , FontAwesome.Icon.faw_user)
                .color(Color.parseColor("#ffffff"))
                .sizeDp(100);

        // The white user icon shows until the stored photo below or loadProfile's Glide load
        // replaces it.
        img_profile.setImageDrawable(imageProfile);

        // The request is asynchronous, so the code below runs first from the local record. The
        // reply later overwrites the upgrade button and the photo.
        loadProfile();

        final User user = User.getUser();

        // Uses the locally stored is_agent, so the button reflects the last saved state until the
        // reply arrives.
        if ( user.realmGet$is_agent() == 1 ) {
            btn_upgrade.setVisibility(View.GONE);
        } else {
            btn_upgrade.setVisibility(View.VISIBLE);
        }

        // profile_url is opened through the content resolver, which reads the cropped-file URI
        // saved in onActivityResult. A FileNotFoundException falls back to the placeholder.
        if( user.realmGet$profile_url() != null ) {
            Uri profileUri = Uri.parse( user.realmGet$profile_url() );
            Drawable profileDrawable;
            try {
                InputStream inputStream = getActivity().getContentResolver().openInputStream(profileUri);
                profileDrawable = Drawable.createFromStream(inputStream, profileUri.toString());
                img_profile.setImageDrawable(profileDrawable);
            } catch (FileNotFoundException e) {
                profileDrawable =  getResources().getDrawable(R.drawable.user_placeholder);
                img_profile.setImageDrawable(profileDrawable);
            }
        }

        // The listener is attached after loadProfile has set the initial checked state, so that
        // setChecked does not start LockPinActivity. Checking the switch starts PIN creation and
        // unchecking asks for the current PIN; both outcomes return through onActivityResult.
        switch_kunci.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if( switchListenerEnabled ) {

                    if( isChecked ){
                        Intent createPinActivity = new Intent(getActivity(), LockPinActivity.class);
                        createPinActivity.putExtra("request_code", LockPinActivity.REQUEST_CREATE_PIN );
                        startActivityForResult(createPinActivity, LockPinActivity.REQUEST_CREATE_PIN);
                    } else {
                        Intent confirmPinActivity = new Intent(getActivity(), LockPinActivity.class);
                        confirmPinActivity.putExtra("request_code",
                                LockPinActivity.REQUEST_VALIDATE_PIN );
                        confirmPinActivity.setAction("Masukkan PIN");
                        startActivityForResult(confirmPinActivity,
                                LockPinActivity.REQUEST_VALIDATE_PIN);
                    }

                }
            }
        });

        return view;
    }

    @OnClick(R.id.btn_upgrade)
    public void upgrade(){

        // Example: before any profile reply, uploadStatus is 0 and the upgrade screen opens. Once
        // a reply sets is_upload to 1, a toast says the request is being processed instead.
        if( uploadStatus != 1 ) {
            Intent upgradeActivity = new Intent(getActivity(), UpgradeAgentNewActivity.class);
            startActivity(upgradeActivity);
        } else {
            Toast.makeText(
                    getActivity(),
                    "Permintaan anda sedang kami proses, mohon untuk hubungi cs kami untuk informasi lebih lanjut",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.change_password)
    public void change_password(){
        // The change-password, edit-profile and edit-phone actions all open MainLayout and differ
        // only by the intent action string.
        Intent changeActivity = new Intent(getActivity(), MainLayout.class);
        changeActivity.setAction("change_password");
        startActivity(changeActivity);
    }

    @OnClick(R.id.edit_profile)
    public void edit_profile(){
        Intent changeActivity = new Intent(getActivity(), MainLayout.class);
        changeActivity.setAction("edit_profile");
        startActivity(changeActivity);
    }

    @OnClick(R.id.img_profile)
    public void choice_image(){

        // Without read permission the picker does not open. The permission is requested unless a
        // rationale should be shown, and after it is granted a new tap is needed to open the
        // picker.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Nothing is requested when a rationale should be shown
            } else {
                // Request the permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            readStorageRequestCode);
                }
            }
        }  else {
            // The picker allows exactly one JPEG or PNG, and its result arrives in
            // onActivityResult under pickImageRequestCode.
            SelectionCreator matisseInit = Matisse.from(this)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG));
            matisseInit.countable(false);
            matisseInit.maxSelectable( 1);
            matisseInit.theme(R.style.Matisse_Dracula);
            // -1 equals the unspecified screen orientation, so the picker's orientation is not
            // locked.
            matisseInit.restrictOrientation(-1);
            matisseInit.thumbnailScale(0.85f);
            matisseInit.imageEngine(new PickerImageEngine());
            matisseInit.forResult( pickImageRequestCode);
        }

    }

    @OnClick(R.id.edit_no_hp)
    public void edit_no_hp(){
        Intent changeActivity = new Intent(getActivity(), MainLayout.class);
        changeActivity.setAction("edit_no_hp");
        startActivity(changeActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this fragment, including after the MainLayout edit screens
        // and LockPinActivity.
        loadProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Disabled first so that setChecked calls below do not reopen LockPinActivity. Every
        // branch turns it back on.
        switchListenerEnabled = false;
        User user = User.getUser();

        super.onActivityResult(requestCode, resultCode, data);
        // The PIN branches compare resultCode with LockPinActivity's constants, so that activity
        // reports its outcome through the result code. The picker and crop branches test
        // requestCode instead.
        if ( resultCode == LockPinActivity.REQUEST_CREATE_PIN ) {
            // kunci layar sudah berhasil dibuat
            String pin = data.getStringExtra("pin");
            Toast.makeText(getActivity(), "Pin anda sudah disimpan", Toast.LENGTH_SHORT).show();
            realm.beginTransaction();
            user.realmSet$lock_pin_enable(true);
            user.realmSet$pin(pin);

            realm.copyToRealmOrUpdate(user);
            realm.commitTransaction();
            switchListenerEnabled = true;
        } else if ( resultCode == LockPinActivity.REQUEST_CONFIRM_PIN ) {
            //konfirmasi kode pin sudah berhasil
            String pin = data.getStringExtra("pin");
            Toast.makeText(getActivity(), "Pin anda sudah disimpan", Toast.LENGTH_SHORT).show();
            realm.beginTransaction();
            user.realmSet$lock_pin_enable(true);
            user.realmSet$pin(pin);

            realm.copyToRealmOrUpdate(user);
            realm.commitTransaction();
            switchListenerEnabled = true;
        } else if( resultCode == LockPinActivity.REQUEST_VALIDATE_PIN ) {
            //validate pin
            boolean validateStatus = data.getBooleanExtra("validate", false);
            switchListenerEnabled = false;
            if( validateStatus ){//validate berhasil
                switch_kunci.setChecked(false);
                realm.beginTransaction();
                user.realmSet$lock_pin_enable(false);
                user.realmSet$pin("");

                realm.copyToRealmOrUpdate(user);
                realm.commitTransaction();
            } else { // gagal verifikasi
                switch_kunci.setChecked(user.realmGet$lock_pin_enable());
            }
            switchListenerEnabled = true;
        } else if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK){
            switchListenerEnabled = true;
            Log.d("Matisse", "Uris: " + Matisse.obtainResult(data));
            // Only the first URI is used, which matches maxSelectable(1).
            Uri imageUri = Matisse.obtainResult(data).get(0);
            CropImage.ActivityBuilder cropActivity = CropImage.activity(imageUri);
            // Example: a device on API 27 gets an oval crop guide and API 28 or newer gets a
            // rectangle. Both are fixed to a 1:1 aspect ratio.
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.P ) {
                cropActivity.setCropShape(CropImageView.CropShape.OVAL);
            } else {
                cropActivity.setCropShape(CropImageView.CropShape.RECTANGLE);
            }
            cropActivity.setAspectRatio(1, 1);

            // The crop result comes back to this method under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            cropActivity.start(getContext() , ProfileFragment.this);
        }  else if ( requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE ) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            switchListenerEnabled = true;
            if (resultCode == Activity.RESULT_OK ) {
                Uri resultUri = result.getUri();
                // crop request
                if (!realm.isInTransaction()) realm.beginTransaction();
                user.realmSet$profile_url(resultUri.toString());
                realm.commitTransaction();

                // getPath turns the file URI into the filesystem path that uploadProfileImage
                // needs to build its File.
                uploadProfileImage(resultUri.getPath(), true);


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE ) {
                Log.e("CropImage", "Crop error", result.getError());
                Toast.makeText(getActivity(), "Gagal", Toast.LENGTH_SHORT).show();
            }
        } else  {
            // Any other result, such as a cancelled PIN screen, resets the switch to the stored
            // flag with null treated as off. This undoes the user's toggle.
            switch_kunci.setChecked(Boolean.TRUE.equals(user.realmGet$lock_pin_enable()));
            switchListenerEnabled = true;
        }
    }

    /**
     * Sends the image as the multipart field "img" to /profile/upload-profile; showDialog controls
     * only the progress dialog.
     */
    public void uploadProfileImage(String imagePath, boolean showDialog){
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        if ( showDialog) {
            pDialog.setIndeterminate(true);
            pDialog.setMessage("Sedang upload data, mohon menunggu...");
            if ( showDialog ) {
                pDialog.show();
            }
        }
        try {
            File uploadFile = new File(imagePath);

            RequestParams params = new RequestParams();
            params.put("img", uploadFile);
            // Forces a multipart content type so the file is sent as a form part.
            params.setForceMultipartEntityContentType(true);

            ApiClient.postSecureOrUpload("/profile/upload-profile", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                    // The dialog was shown only when showDialog is true, so it is dismissed only
                    // then.
                    if ( showDialog ) {
                        if ( pDialog != null) pDialog.dismiss();
                    }
                    try {
                        // Shows the server's message, or "Gagal" when the body is not JSON.
                        JSONObject obj = new JSONObject(response);
                        boolean error = obj.getBoolean("error");
                        String messageObj = obj.getString("message");
                        Toast.makeText(getContext() , messageObj , Toast.LENGTH_SHORT).show();
                    } catch ( Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Gagal", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if ( showDialog ) {
                        if ( pDialog != null) pDialog.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        boolean error = obj.getBoolean("error");
                        // On success the profile is reloaded, so the views and the local User pick
                        // up the server's new photo URL.
                        if ( !error ) {
                            String messageObj = obj.getString("message");
                            Toast.makeText(getContext() , messageObj , Toast.LENGTH_SHORT).show();
                            loadProfile();
                        } else {
                            String messageObj = obj.getString("message");
                            Toast.makeText(getContext() , messageObj , Toast.LENGTH_SHORT).show();
                        }
                    } catch ( Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){
            // Exceptions while building the request, such as a bad file path, are only printed.
            e.printStackTrace();
        }
    }

}
