// Stand-in for AskPermission (com.kishan.askpermission:askpermission 1.0.x): not served by the registry.
// Asks through Android's own permission API. The result is received by a headless framework
// fragment, whose results Android delivers to the fragment itself, so an activity that overrides
// onRequestPermissionsResult without calling super does not swallow them.
package com.kishan.askpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AskPermission {

    private static final String FRAGMENT_TAG = "com.kishan.askpermission.PermissionFragment";

    private final Activity activity;
    private final String[] permissions;
    private final PermissionCallback callback;
    private final ErrorCallback errorCallback;

    private AskPermission(Builder builder) {
        this.activity = builder.activity;
        this.permissions = builder.permissions;
        this.callback = builder.callback;
        this.errorCallback = builder.errorCallback;
    }

    void request(final int requestCode) {
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            if (callback != null) callback.onPermissionsGranted(requestCode);
            return;
        }
        if (errorCallback != null && needsRationale(missing)) {
            errorCallback.onShowRationalDialog(new PermissionInterface() {
                @Override public void onDialogShown() {
                    ask(requestCode);
                }

                @Override public void onSettingsShown() {
                    openSettings();
                }
            }, requestCode);
            return;
        }
        ask(requestCode);
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        return missing;
    }

    private boolean needsRationale(List<String> perms) {
        for (String p : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        }
        return false;
    }

    private void ask(int requestCode) {
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.owner = this;
        fragment.requestPermissions(permissions, requestCode);
    }

    void onResult(int requestCode, String[] perms, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(perms[i]);
        }
        // an empty result means the request was cancelled
        if (perms.length == 0) denied.addAll(Arrays.asList(permissions));
        if (denied.isEmpty()) {
            if (callback != null) callback.onPermissionsGranted(requestCode);
            return;
        }
        if (callback != null) callback.onPermissionsDenied(requestCode);
        if (errorCallback != null && perms.length > 0 && !needsRationale(denied)) {
            // denied without a rationale to show: the user chose "don't ask again"
            errorCallback.onShowSettings(new PermissionInterface() {
                @Override public void onDialogShown() {
                    ask(requestCode);
                }

                @Override public void onSettingsShown() {
                    openSettings();
                }
            }, requestCode);
        }
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** Headless fragment that receives the permission result. */
    public static class PermissionFragment extends Fragment {
        AskPermission owner;

        public PermissionFragment() {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AskPermission o = owner;
            owner = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (o != null) o.onResult(requestCode, permissions, grantResults);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String[] permissions = new String[0];
        private PermissionCallback callback;
        private ErrorCallback errorCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setErrorCallback(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        /** Asks for the permissions; granted/denied arrive at the callback with this request code. */
        public void request(int requestCode) {
            new AskPermission(this).request(requestCode);
        }
    }
}
