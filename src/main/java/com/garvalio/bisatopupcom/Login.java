/*
 * Signs a user in with Google or Facebook through Firebase Authentication, then sends that
 * identity to the app's backend and routes on the reply. Every successful Firebase sign-in ends in
 * loginToServer. For an unverified account it opens phone-number input; for a verified one it
 * stores the user and session and registers the device. Otherwise it shows the account-creation
 * fragment and signs out of every provider. The idToken field carries the Google ID token from
 * sign-in into that request. The Google client and receiver are set up in onResume and torn down
 * in onPause; the Firebase listener is added in onStart and removed in onStop.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.fragment.WelcomeFragment;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = "SignInActivity";
    /**
     * Request code for results read as a Credential. onConnectionFailed starts its resolution with
     * this code too, so that result lands in the same branch of onActivityResult.
     */
    private static final int RC_GET_TOKEN = 9002;
    /**
     * Request code for the Google sign-in screen started by startGoogleSignIn.
     */
    private static final int RC_SIGN_IN = 1;
    /**
     * Google ID token sent as "uid" by loginToServer. It is set by firebaseAuthWithGoogle and
     * handleCredential and left as it was on the Facebook path.
     */
    String idToken;
    private GoogleApiClient googleApiClient;
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;
    /**
     * Shared dialog for the Firebase sign-in steps, created lazily and reused; loginToServer and
     * registerUser open their own dialogs.
     */
    private ProgressDialog progressDialog;
    SessionManager sessionManager;
    /**
     * Session details cached by onConnected; its "email" entry decides whether provider sign-ins
     * are kept.
     */
    HashMap<String, String> userInfo;
    CallbackManager callbackManager;
    /**
     * Registered on the application context for MESSAGE_NOTIFIED_LOGIN in onResume and
     * unregistered in onPause, so it only receives while this activity is resumed.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("exit")) {

                }
            }
        }
    };

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Hidden rather than dismissed so the same instance can be shown again; onDestroy
            // dismisses it for good.
            progressDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            // Dismissed here so the dialog window is not left attached to a destroyed activity.
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Second backend call, made only for a verified account. It posts the stored user's email and
     * name, the token kept in preferences and the device id to /user/register-user. Only on
     * success does it close this activity and redirect home; on failure it just closes the dialog
     * and the user stays here.
     */
    private void registerUser() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        dialog.show();
        // Reads back the user that loginToServer stored with User.createUser just before calling
        // this method.
        final User user = User.getUser();
        String fcmToken = AppUtils.getPreferenceValue(getApplicationContext());
        JSONObject userInfo = null;

        try {
            userInfo = new JSONObject();
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("name", user.realmGet$fullname());
            params.put("token", fcmToken);
            params.put("device_id", AppUtils.getDeviceId(this));
            ApiClient.postSecureOrUpload("/user/register-user", params, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    dialog.dismiss();
                    try {
                        Log.d("SignInActivity", response);
                        finish();
                        sessionManager.redirectToHome();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs out of Firebase and Facebook and revokes Google access rather than only signing out.
     * loginToServer calls it when the backend reports an error. onSignedOut runs only once Google
     * answers.
     */
    private void signOutAll() {
        try {
            firebaseAuth.signOut();
            LoginManager.getInstance().logOut();
            Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    onSignedOut(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    private void showProgressDialog() {
        // Created on first use only; later calls show the same instance.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    /**
     * Lighter than signOutAll: it signs out of Firebase and Google only, keeps Google access
     * granted and leaves Facebook alone.
     */
    private void signOutGoogle() {
        try {
            firebaseAuth.signOut();
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    onSignedOut(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Facebook OAuth
     */
    public void registerFacebookCallback() {
        // Registered once from onCreate. Results arrive through callbackManager, which
        // onActivityResult feeds.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                com.facebook.Profile.fetchProfileForCurrentAccessToken();
                // The Firebase sign-in and the Graph profile request below run in parallel. Only
                // the Firebase path reaches loginToServer; the Graph reply is just logged.
                firebaseAuthWithFacebook(token);
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity Response ", response.toString());
                        // A null object ends the callback early, before any field is read.
                        if (object == null) {
                            return;
                        }
                        try {
                            String fullName = object.getString("name");
                            Log.v("Email = ", " " + object.getString("email"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
                Bundle parameters = new Bundle();
                // Comma-separated field list for the Graph /me request; email is only returned
                // when that permission was granted.
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                // Clears any partial Facebook session after the user cancels.
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onError(FacebookException exception) {

            }
        });
    }

    public void requestFacebookPermissions() {
        // Starts the Facebook login screen; the outcome goes to the callback from
        // registerFacebookCallback.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    public void openSupportChat() {
        Freshchat.showConversations(getApplicationContext());
    }

    public void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The result returns to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Only a successful Google result goes on to Firebase; a failed one ends here without
            // a message.
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            }
        }
        if (requestCode == RC_GET_TOKEN) {
            if (resultCode == RESULT_OK) {
                //credential Read OK

                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                // A result without a Credential is skipped.
                if (credential != null) {
                    handleCredential(credential);
                }

            } else {
                //Credential Read Failed
                Log.e(TAG, "Credential Read: NOT OK");
                Toast.makeText(this, "Credential Read Failed", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 8001) {


            // Request code 8001 gets the same handling as the RC_GET_TOKEN branch above.
            if (resultCode == RESULT_OK) {

                //Hint Read OK
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                handleCredential(credential);
            } else {

                //Hint Read Failed
                Log.e(TAG, "Hint Read: NOT OK");
                Toast.makeText(this, "Hint Read Failed", Toast.LENGTH_SHORT).show();
            }


        }

        // Every request code is forwarded, so the Facebook SDK can pick out its login result and
        // pass it to the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_login);
        // Added only on first creation. After recreation the fragment manager restores the welcome
        // fragment itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new WelcomeFragment())
                    .commit();
        }
        firebaseAuth = FirebaseAuth.getInstance();
        // Only logs sign-in changes; it is attached in onStart and removed in onStop.
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                } else {
                    // User is signed out
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }

            }
        };
        sessionManager = new SessionManager(getApplicationContext(), this);
        // The Facebook SDK is initialised before the CallbackManager is created and the callback
        // registered against it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        registerFacebookCallback();

        sessionManager.redirectToHome();

        // Chat support is set up on every creation. The user is identified by device id and named
        // "guest", and notifications reopen this activity.
        FreshchatConfig freshchatConfig = new FreshchatConfig(getString(R.string.freshchat_app_id), getString(R.string.freshchat_app_key));
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
        final FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();

        try {
            Freshchat.getInstance(getApplicationContext()).identifyUser(AppUtils.getDeviceId(this), null);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        freshchatUser.setFirstName("guest");
        FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .launchActivityOnFinish(Login.class.getName())
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        Intent intent = this.getIntent();
        String action = intent.getAction();
        if (action != null) {
            if (action.equals("logout")) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, which rebuilds and reconnects the client and registers the receiver
        // again each time.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        // Unregistered on the application context because that is where onResume registered it.
        getApplicationContext().unregisterReceiver(exitReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_GET_TOKEN && grantResults.length > 0) {

            int permission = grantResults[0];

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getApplicationContext().registerReceiver(exitReceiver, new IntentFilter("MESSAGE_NOTIFIED_LOGIN"));
        // No account name is passed, so the Google options carry no preselected account.
        buildGoogleClient(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }

    /**
     * Builds Google sign-in options (ID token for the web client id, email, optional account name)
     * and a client using them. builder1 becomes the client only when none exists yet. On later
     * calls the existing client has auto-manage stopped and is connected again.
     */
    private void buildGoogleClient(String email) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);

        builder.requestIdToken(getString(R.string.default_web_client_id));
        builder.requestEmail();

        if(email != null) {
            builder.setAccountName(email);
        }

        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(this);
        }

        GoogleApiClient.Builder builder1 = new GoogleApiClient.Builder(this);
        builder1.addConnectionCallbacks(this);
        builder1.enableAutoManage(this, this);
        builder1.addOnConnectionFailedListener(this);
        builder1.addApi(Auth.CREDENTIALS_API);
        builder1.addApi(Auth.GOOGLE_SIGN_IN_API, builder.build());

        if (googleApiClient == null){
            googleApiClient = builder1.build();
        }
        // The outcome comes back through onConnected or onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // When the saved session has no email, leftover Firebase and Google sign-ins are signed
        // out, so a session without a saved login keeps no provider account.
        userInfo = sessionManager.getUserDetails();
        String checkLogin = userInfo.get("email");
        if (checkLogin == null) {
            signOutGoogle();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential. On success the Firebase
     * user's email and display name go to loginToServer as type "facebook", with idToken
     * unchanged.
     */
    private void firebaseAuthWithFacebook(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);
        showProgressDialog();
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, log in to the server with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            loginToServer(user.getEmail() , user.getDisplayName() , "facebook");
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(Login.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Hidden in both outcomes; loginToServer shows its own dialog.
                        hideProgressDialog();
                    }
                });

    }

    /**
     * Replaces the current fragment with slide animations. The four ids are enter, exit, pop-enter
     * and pop-exit. The back-stack entry named by TAG lets Back return to the previous fragment.
     */
    public void showFragment(final Fragment fragment, String TAG) {
        final FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(TAG);
        transaction.commit();
    }

    /**
     * Handles a Credential from onActivityResult. A null account type means a password credential
     * and is only logged. A Google one rebuilds the client for that account and fires a silent
     * sign-in whose result is not awaited. Either way the credential's id and name go to
     * loginToServer as type "google".
     */
    private void handleCredential(Credential credential) {


        String accountType = credential.getAccountType();
        if (accountType == null) {
            //Sign In using Password

            Log.d(TAG, "Signin with password : " + credential.getId());

        } else if (accountType.equals(IdentityProviders.GOOGLE)) {
            //Sign in using Google


            GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder
                    (GoogleSignInOptions.DEFAULT_SIGN_IN);

            gso.requestEmail();
            GoogleSignInOptions gso1 = gso.build();
            // The old client stops being auto-managed before the new auto-managed one is built, as
            // an activity allows only one per client id.
            if (googleApiClient != null) {
                googleApiClient.stopAutoManage(this);
            }
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso1)
                    .setAccountName(credential.getId())
                    .build();
            Auth.GoogleSignInApi.silentSignIn(googleApiClient);

        }

        // A credential with no ID tokens leaves idToken null; otherwise the first token is used.
        idToken = credential.getIdTokens().isEmpty() ? null : credential.getIdTokens().get(0).getIdToken();
        loginToServer(credential.getId(), credential.getName(), "google");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "GoogleApiClient connection failed: " + connectionResult.toString());
        // Without a resolution, Play services shows its error dialog with request code 0 and
        // nothing further happens.
        if (!connectionResult.hasResolution()) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, connectionResult.getErrorCode(), 0)
                    .show();
            return;
        }

        try {
            // The resolution's result arrives in onActivityResult under RC_GET_TOKEN.
            connectionResult.startResolutionForResult(this, RC_GET_TOKEN);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Exception while starting resolution activity", e);
        }
    }

    /**
     * Second step after startGoogleSignIn: the Google ID token becomes a Firebase credential, with
     * no access token. idToken is stored only after Firebase accepts it. The account's email and
     * display name then go to loginToServer as type "google".
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
        showProgressDialog();
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());
                        hideProgressDialog();

                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Toast.makeText(Login.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            idToken = account.getIdToken();
                            loginToServer(account.getEmail() , account.getDisplayName() , "google");
                        }
                    }
                });
    }

    /**
     * Posts username (the email), type, uid (idToken) and device id to /user/profile and routes on
     * the JSON reply. For example, {"error":false,"data":{"is_verified":0}} opens MainLayout for
     * phone input. is_verified 1 stores the user and session and calls registerUser. "error":true
     * shows the message, opens CreateAccountFragment with email and name, and signs out all
     * providers.
     */
    private void loginToServer(final String email, final String name,String type) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("Login in...");
        dialog.show();
        try {
            RequestParams params = new RequestParams();
            params.put("username", email);
            params.put("type", type);
            params.put("uid",idToken);
            params.put("device_id",AppUtils.getDeviceId(this));
            ApiClient.postSecureOrUpload("/user/profile", params, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    dialog.dismiss();
                    // A network failure only shows the throwable's message; the user stays on the
                    // current screen.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    dialog.dismiss();
                    try {
                        JSONObject result =  new JSONObject(response);
                        boolean error = result.getBoolean("error");
                        if(!error) {
                            // Any nonzero is_verified counts as verified.
                            boolean isVerified = result.getJSONObject("data").getInt("is_verified") != 0;
                            if(!isVerified) {
                                // Starts MainLayout with action phone_number_input and the email
                                // extra; this activity is not finished here.
                                Intent intent = new Intent(getApplicationContext(),MainLayout.class);
                                intent.putExtra("email", email);
                                intent.setAction("phone_number_input");
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Selamat datang, " + result.getJSONObject("data").getString("name"), Toast.LENGTH_LONG).show();
                                // The local user has to exist before registerUser, which reads it
                                // back through User.getUser. saveLogin gets an empty third
                                // argument.
                                User.createUser(result.getJSONObject("data").getString("name"), result.getJSONObject("data").getString("email"), result.getString("key"));
                                sessionManager.saveLogin(result.getJSONObject("data").getString("name") , result.getJSONObject("data").getString("email"),"");
                                registerUser();
                            }
                        } else {
                            String message = result.getString("message");
                            Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                            Fragment fragment = new CreateAccountFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("email", email);
                            bundle.putString("name", name);
                            fragment.setArguments(bundle);
                            showFragment(fragment,"create_account");
                            // Runs after the create-account fragment is shown, clearing Firebase,
                            // Facebook and Google sign-ins.
                            signOutAll();
                        }
                    } catch (Exception e) {
                        // A reply that is not the expected JSON or lacks a key ends here and is
                        // reported to Crashlytics; the dialog is already dismissed.
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    private void onSignedOut(boolean showMessage) {
    }
}
