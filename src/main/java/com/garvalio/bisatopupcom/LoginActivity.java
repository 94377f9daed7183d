/*
 * Drives Google sign-in through a GoogleApiClient that onCreate builds to request the email and an
 * ID token, and that is auto-managed by this activity. onStart first tries a silent sign-in: a
 * cached result is handled at once, otherwise a progress dialog stays up until the async callback
 * arrives. The first time the client connects, onConnected launches the interactive sign-in
 * screen, whose result comes back through onActivityResult under RC_SIGN_IN. The silent and
 * interactive paths both end in handleSignInResult, and they share one lazily created progress
 * dialog.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;

public class LoginActivity extends AppCompatActivity implements
        View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient googleApiClient;
    private static final String TAG = "SignInActivity";
    /**
     * Tags the interactive sign-in launch so onActivityResult can pick its result out from those
     * of other launches.
     */
    private static final int RC_SIGN_IN = 9001;

    private ProgressDialog progressDialog;

    /**
     * Not saved in the instance state, so a recreated activity starts at false and launches the
     * sign-in screen again on its first connection.
     */
    private boolean signInStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gso.requestEmail();
        // The ID token is issued for the server client ID held in string resources.
        gso.requestIdToken(getString(R.string.server_client_id));

        // build google sign in object
        GoogleSignInOptions googleSignInOptions = gso.build();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // Ties connect and disconnect to this activity's lifecycle, and sends failures nobody
        // resolves to onConnectionFailed, since this activity is passed as the listener.
        builder.enableAutoManage(this, this);
        builder.addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);

        googleApiClient = builder.build();

        googleApiClient.connect();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The result may already be done if cached credentials are valid, or it may still be
        // pending.
        OptionalPendingResult<GoogleSignInResult> pending =
                Auth.GoogleSignInApi.silentSignIn(googleApiClient);

        // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
        // and the GoogleSignInResult will be available instantly.
        if (pending.isDone()) {
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = pending.get();
            handleSignInResult(result);
        } else {

            // The callback hides this dialog, and handleSignInResult hides it again; the second
            // call does nothing because hideProgressDialog checks isShowing.
            showProgressDialog();

            pending.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    hideProgressDialog();
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * Hides the dialog first because signIn showed it before launching the sign-in screen, and no
     * other call dismisses it on that path.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        hideProgressDialog();

        Log.d(TAG, "handleSignInResult:" + result.isSuccess());

        if (result.isSuccess()) {
            // Signed in successfully.
            result.getSignInAccount();
            setSignedIn(true);
        } else {
            // Signed out.
            setSignedIn(false);
        }
    }

    private void setSignedIn(boolean signedIn) {
        // The sign-in state does not change the UI here.
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i(TAG, "GoogleApiClient connected");
        // Only the first successful connection starts the interactive sign-in; reconnections
        // do not.
        if (!signInStarted) {
            // Set before signIn runs, so a reconnection during the sign-in flow skips this branch.
            signInStarted = true;
            signIn();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "GoogleApiClient connection suspended");
    }

    public void signIn() {
        // Clears the previously chosen account before the sign-in screen is launched.
        Auth.GoogleSignInApi.signOut(googleApiClient);
        // Stays up behind the sign-in screen until onActivityResult passes the result to
        // handleSignInResult.
        showProgressDialog();

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes get only the super call.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // going away.
        hideProgressDialog();
        super.onDestroy();
    }

    private void showProgressDialog() {
        // Created once and reused, so later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }

        progressDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers a cached silent result, which is handled before any dialog exists.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
