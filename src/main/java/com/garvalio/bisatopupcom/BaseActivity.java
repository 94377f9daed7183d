/*
 * Gives subclasses a Realm and Remote Config instance, both assigned in onCreate, so subclasses
 * must call super.onCreate before using them. realm is closed in onDestroy and is valid only
 * between the two. The progress dialog is made on the first show and reused.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;

/**
 * Base of the app's activities: a Realm open for the activity's life, Remote Config, a blocking
 * progress dialog, short messages and the status bar colour.
 */
public class BaseActivity extends AppCompatActivity {
    public Realm realm;
    public FirebaseRemoteConfig remoteConfig;
    /** Seconds a fetched Remote Config stays fresh. */
    public long cacheExpiration = 3600;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so its window is not left
        // attached.
        hideProgressDialog();
        realm.close();
        super.onDestroy();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the dialog stays until hideProgressDialog is called.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // The checks let hide run before any show, or twice, without effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setStatusBarColor(int colorRes) {
        // colorRes is a color resource id, resolved to a color here, not a color value.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
