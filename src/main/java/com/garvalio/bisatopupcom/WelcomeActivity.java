/*
 * Runs the welcome screen. On create it asks for a fixed set of runtime permissions through the
 * AskPermission library and sets up the Freshchat support SDK for a user identified by the device
 * id with first name "guest". It then binds the layout's click handlers with ButterKnife. Denial
 * shows a message and closes the screen. The help, daftar and masuk views open Freshchat
 * conversations, PhoneVerification and LoginV3Activity respectively.
 */
package com.garvalio.bisatopupcom;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.util.AppUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.kishan.askpermission.ErrorCallback;
import com.kishan.askpermission.PermissionCallback;
import com.kishan.askpermission.PermissionInterface;
import com.kishan.askpermission.AskPermission.Builder;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements com.kishan.askpermission.PermissionCallback, ErrorCallback {
    private final Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionCallback callback = pendingCallbacks.remove(requestCode);
        if (callback != null && grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
            callback.onGranted();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ButterKnife.bind runs after setContentView because the generated binding looks up help,
     * daftar and masuk in the inflated layout and throws if any is absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        requestPermissions();
        initFreshchat();

        ButterKnife.bind(this);

    }

    @Override public void onShowSettings(PermissionInterface quickPermission, int i) {

    }

    @Override public void onPermissionsGranted(int i) {

    }

    @Override public void onShowRationalDialog(PermissionInterface quickPermission, int i) {

    }

    /**
     * The code received is shown in the message, and finish closes the welcome screen, so its
     * buttons are not reached after a denial.
     */
    @Override
    public void onPermissionsDenied(int code) {
        showMessage("Permission denied: " + code);
        finish();
    }

    /**
     * Builds an AskPermission request for eight permissions under request code 20, with this
     * activity as both result and error callback, so a denial arrives in onPermissionsDenied.
     */
    private void requestPermissions() {
        // The branch for API 23 and above and the branch below it pass the same permissions,
        // callbacks and request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Builder permission =
                new Builder(this);
            permission.setPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
            permission.setCallback(this);
            permission.setErrorCallback(this);
            permission.request(20);
        } else {
            Builder permission =
                new Builder(this);
            permission.setPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
            permission.setCallback(this);
            permission.setErrorCallback(this);
            permission.request(20);
        }
    }

    /**
     * init must run with the config, whose key and app id come from string resources, before the
     * user, identity and notification calls that follow use the same Freshchat instance.
     */
    private void initFreshchat(){
        FreshchatConfig freshchatConfig = new FreshchatConfig(getString(R.string.freshchat_key),getString(R.string.freshchat_app_id));
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

        // The user object is fetched here, given the first name "guest" below, and handed back
        // through setUser at the end.
        FreshchatUser user = Freshchat.getInstance(getApplicationContext()).getUser();

        // identifyUser passes the device id from AppUtils and null as its second argument;
        // MethodNotAllowedException here or from setUser is only printed, and setup carries on.
        try {
            Freshchat.getInstance(getApplicationContext()).identifyUser(AppUtils.getDeviceId(this), null);

        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        user.setFirstName("guest");
        // Turns notification sound on, names WelcomeActivity as the activity to launch on finish
        // and sets priority to 1.
        FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
            .setNotificationSoundEnabled(true)
            .launchActivityOnFinish(WelcomeActivity.class.getName())
            .setPriority(1);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(user);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the Freshchat conversation list; it depends on initFreshchat having run in onCreate.
     */
    @OnClick(R.id.help)
    public void help(){
        Freshchat.showConversations(this);
    }

    /**
     * Starts PhoneVerification without finishing this activity, so Back returns to the welcome
     * screen; login below does the same for LoginV3Activity.
     */
    @OnClick(R.id.daftar)
    public void daftar() {
        startActivity(new Intent(this, PhoneVerification.class));
    }

    @OnClick(R.id.masuk)
    public void login() {
        startActivity(new Intent(this, LoginV3Activity.class));
    }

    private interface PermissionCallback {
        void onGranted();
    }

}
