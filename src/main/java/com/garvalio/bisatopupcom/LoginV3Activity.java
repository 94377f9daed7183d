/*
 * Runs the sign-in screen, which has two routes that both end in registerUser. In the password
 * route, login posts the typed fields to /home/login. On success it stores the user and session,
 * signs into Firebase with the returned custom token, then calls registerUser. In the Google
 * route, request code 11 leads to handleSignInResult, then firebaseAuthWithGoogle, then
 * checkProfile, which posts to /user/profile with the idToken field and sends verified accounts on
 * to registerUser. On the first GoogleApiClient connection a phone-number hint picker (request
 * 1010) can fill the username field.
 */
package com.garvalio.bisatopupcom;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.anshul.libray.PasswordEditText;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the Google button and receives the GoogleApiClient
 * connection callbacks registered in onCreate.
 */
public class LoginV3Activity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {

    /**
     * Both fields are null until ButterKnife.bind runs in onCreate, which assigns them through
     * LoginV3Activity_ViewBinding.
     */
    @BindView(R.id.txt_username) EditText txt_username;
    @BindView(R.id.txt_password) PasswordEditText txt_password;
    private FirebaseAuth auth;
    private GoogleApiClient googleApiClient;
    /**
     * Stays true for the life of this activity instance, so onConnected shows the hint picker at
     * most once.
     */
    private boolean hintRequested = false;
    GoogleSignInClient signInClient;

    SessionManager session;
    /**
     * Holds the Google ID token, set in handleSignInResult and again after Firebase accepts it;
     * checkProfile reads it and sends it as "uid", so it must be set before checkProfile runs.
     */
    String idToken;
    String tag = "LoginV3Activity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v3);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);

        session = new SessionManager(this,this);
        auth = FirebaseAuth.getInstance();

        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Requesting an ID token for the web client id is what lets firebaseAuthWithGoogle build a
        // credential from acct.getIdToken(); without it that token would be null.
        gsoBuilder.requestIdToken(getString(R.string.default_web_client_id));
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();

        signInClient = GoogleSignIn.getClient(this,gso);

        // Set the dimensions of the sign-in button.
        SignInButton signInButton = findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);

        // Clicks on the Google button go to onClick below rather than to a ButterKnife handler.
        findViewById(R.id.sign_in_button).setOnClickListener(this);


        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        // With auto-manage, the client connects and disconnects with the activity lifecycle, so
        // onConnected fires without an explicit connect() call, and failures are reported to
        // onConnectionFailed.
        builder.enableAutoManage(this,this);
        builder.addApi(Auth.CREDENTIALS_API);
        googleApiClient = builder.build();
    }

    /**
     * The body is empty, so when the client cannot connect, onConnected never runs and no hint
     * picker appears.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle){
        // The picker opens only after the first connect, not again on a reconnect.
        if (hintRequested) {
            return;
        }
        hintRequested = true;
        final LoginV3Activity _this =this;
        Handler handler = new Handler();
        // The picker opens 500 ms after connecting, on a Handler bound to the main thread's
        // looper.
        handler.postDelayed(() -> _this.showHintPicker(), 500);

    }

    @OnClick(R.id.login_acc)
    void login_acc(){
        // Only empty strings are rejected, so a field holding just spaces counts as filled and is
        // sent to the server.
        if (txt_username.getText().toString().isEmpty() || txt_password.getText().toString().isEmpty()){
            showMessage("field tidak, boleh kosong");
        } else {
            login();
        }
    }

    @OnClick(R.id.back)
    public void back(){
        finish();
    }

    /**
     * Posts username, password and device id. It acts on the JSON reply: success stores the user
     * and continues to Firebase, while error replies may redirect to phone entry or verification.
     */
    private void login(){
        AppUtils.hideKeyboard(this);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        try {
            RequestParams params = new RequestParams();
            params.put("username",txt_username.getText());
            params.put("password",txt_password.getText());
            params.put("device_id",AppUtils.getDeviceId(this));
            ApiClient.postSecureOrUpload("/home/login", params, this, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    Toast.makeText(LoginV3Activity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();
                    try {
                        JSONObject response= new JSONObject(responseString) ;
                        // A reply with "error" false counts as a successful login; a missing
                        // "error" key throws and is caught below.
                        if (!response.getBoolean("error") ){
                            Toast.makeText(LoginV3Activity.this, "Login berhasil", Toast.LENGTH_SHORT).show();
                            // User.createUser must run before registerUser, which reads the stored
                            // user back with User.getUser() to fill its request.
                            User.createUser(response.getJSONObject("data").getString("name"),
                                    response.getJSONObject("data").getString("email"),
                                    response.getString("key"));
                            session.saveLogin(response.getJSONObject("data").getString("name"),
                                    response.getJSONObject("data").getString("email"),
                                    "");
                            // The "token" from the login reply is used as a Firebase custom token;
                            // only after Firebase accepts it does registration continue.
                            signInWithToken(response.getString("token"));
                        } else {
                            String msg = response.getString("message");
                            Toast.makeText(LoginV3Activity.this, msg, Toast.LENGTH_SHORT).show();
                            // An error reply with data.is_verified 0 opens phone number entry,
                            // passing the typed username as the "email" extra. Otherwise a
                            // top-level need_verify of 1 closes this screen and opens phone
                            // verification. Any other error only shows the server message.
                            if (response.getJSONObject("data").getInt("is_verified") == 0) {
                                Intent i = new Intent(LoginV3Activity.this, MainLayout.class);
                                i.putExtra("email", txt_username.getText().toString());
                                i.setAction("phone_number_input");
                                startActivity(i);
                            } else if (response.getInt("need_verify") == 1){
                                finish();
                                Toast.makeText(LoginV3Activity.this, "Verifikasi diperlukan.", Toast.LENGTH_LONG).show();
                                Intent i = new Intent(LoginV3Activity.this, MainLayout.class);
                                i.setAction("verifikasi_phone");
                                startActivity(i);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.lupa_pwd)
    public void lupa_pwd(){
        Intent i = new Intent(LoginV3Activity.this, MainLayout.class);
        i.setAction("reset_password");
        startActivity(i);
    }


    /**
     * Builds a hint request that offers phone numbers with a cancel button. The chosen credential
     * comes back to onActivityResult under request code 1010.
     */
    private void showHintPicker(){
        HintRequest.Builder builder = new HintRequest.Builder();
        CredentialPickerConfig.Builder conf = new CredentialPickerConfig.Builder();
        conf.setShowCancelButton(true);
        builder.setHintPickerConfig(conf.build());
        builder.setPhoneNumberIdentifierSupported(true);
        HintRequest hintRequest = builder.build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
        try {
            // The code 1010 must match the branch in onActivityResult that reads the chosen
            // number.
            startIntentSenderForResult(intent.getIntentSender(), 1010, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e(tag, "Could not start hint picker Intent", e);
        }

    }



    @Override
    public void onClick(View view) {
        // Only the Google sign-in button is handled here; the other buttons are wired through the
        // @OnClick methods.
        switch (view.getId()) {
            case R.id.sign_in_button:
                startGoogleSignIn();
                break;
        }
    }
    private void startGoogleSignIn() {
        Intent signInIntent = signInClient.getSignInIntent();
        // Request code 11 is matched in onActivityResult to route the result to
        // handleSignInResult.
        startActivityForResult(signInIntent, 11);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == 1010) {
            // A cancelled or failed pick returns another result code and leaves the username field
            // unchanged.
            if(resultCode == RESULT_OK) {
                Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                // For example, an id "+62 812-345" becomes "0 812-345" here, and the next line
                // strips dashes and spaces to give "0812345".
                String numPhone = (cred.getId()).replace("+62","0");
                txt_username.setText(numPhone.replace("-","").replace(" ",""));
                // Focus moves to the password field, since the username is now filled.
                txt_password.requestFocus();
            }
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled, and that case is
     * only logged. On success the session gets the Google name and email before Firebase has
     * accepted the account.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        hideProgressDialog();
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            session.saveLogin(account.getDisplayName(),account.getEmail(),"");
            // Signed in successfully
            idToken = account.getIdToken();

            firebaseAuthWithGoogle(account);
        } catch (ApiException e) {
            Log.w(tag, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Exchanges the Google ID token for a Firebase credential; the null argument means no access
     * token is supplied. A successful Firebase sign-in continues to checkProfile with provider
     * type "google".
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
        Log.d(tag, "firebaseAuthWithGoogle:" + acct.getId());
        showProgressDialog();
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Registering the listener with this activity means the callback is dropped if the
        // activity stops before the task completes.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(tag, "signInWithCredential:onComplete:" + task.isSuccessful());
                        hideProgressDialog();

                        if (!task.isSuccessful()) {
                            Log.w(tag, "signInWithCredential", task.getException());
                            Toast.makeText(LoginV3Activity.this, "Authentication failed.",Toast.LENGTH_SHORT).show();
                        } else {
                            idToken = acct.getIdToken();
                            checkProfile(acct.getEmail(), acct.getDisplayName(), "google");
                        }
                    }
                });
    }

    /**
     * Asks the server whether the Google account is known, sending email as username, the provider
     * type, idToken as uid and the device id. The reply decides between phone entry, login plus
     * registration, or closing the screen.
     */
    private void checkProfile(String email, String fullname, String type) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Login in...");
        progressDialog.show();
        try {
            RequestParams params = new RequestParams();
            params.put("username",email);
            params.put("type",type);
            params.put("uid",idToken);
            params.put("device_id",AppUtils.getDeviceId(this));
            // The application context is passed here and used for toasts and intents in the
            // callbacks, unlike login, which passes the activity.
            ApiClient.postSecureOrUpload("/user/profile", params, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();
                    try {
                        JSONObject response= new JSONObject(responseString) ;
                        if (!response.getBoolean("error") ){
                            // is_verified 0 sends the account to phone number entry with its email
                            // as an extra. Nothing is stored locally in that case, and
                            // registerUser is not called.
                            if(response.getJSONObject("data").getInt("is_verified") == 0) {
                                Intent i = new Intent(getApplicationContext(), MainLayout.class);
                                i.putExtra("email", email);
                                i.setAction("phone_number_input");
                                startActivity(i);
                            } else {
                                Toast.makeText(getApplicationContext(), "Selamat datang, " + response.getJSONObject("data").getString("name"), Toast.LENGTH_LONG).show();
                                // As in login, the user record is created before registerUser,
                                // which depends on it.
                                User.createUser(response.getJSONObject("data").getString("name"),
                                        response.getJSONObject("data").getString("email"),
                                        response.getString("key"));
                                session.saveLogin(response.getJSONObject("data").getString("name"),
                                        response.getJSONObject("data").getString("email"),
                                        "");
                                registerUser();
                            }
                        } else {
                            // An error reply, meaning the account is not registered, closes this
                            // screen and shows a not-registered toast.
                            finish();
                            String msg = response.getString("message");
                            Toast.makeText(getApplicationContext(), "Anda belum terdaftar di aplikasi, silahkan daftar terlebih dahulu.", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(LoginV3Activity.this, RegisterManual.class);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        } catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Signs into Firebase with the server's custom token from login. Only on success does it call
     * registerUser; on failure it shows "Authentication failed." and stays on this screen.
     */
    private void signInWithToken(String token){
        Toast.makeText(this, "Sedang Login, mohon menunggu", Toast.LENGTH_LONG).show();
        showProgressDialog();
        auth.signInWithCustomToken(token)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        hideProgressDialog();
                        if (task.isSuccessful()) {
                            // Sign in success, register the user with the server
                            Log.d(tag, "signInWithCustomToken:success");
                            auth.getCurrentUser();
                            registerUser();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(tag, "signInWithCustomToken:failure", task.getException());
                            Toast.makeText(LoginV3Activity.this, "Authentication failed.",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    /**
     * Final step of both routes: posts the stored user's email and name, a token from
     * AppUtils.getPreferenceValue and the device id to /user/register-user. Success closes this
     * screen and hands off to session.redirectToHome; failure only dismisses the dialog.
     */
    private void registerUser() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // User.getUser() must return the record written by User.createUser in login or
        // checkProfile, or the realmGet$ calls below fail.
        User mUser = User.getUser();
        String token = AppUtils.getPreferenceValue(getApplicationContext());

        try {
            RequestParams params = new RequestParams();
            params.put("email",mUser.realmGet$email());
            params.put("name",mUser.realmGet$fullname());
            params.put("token",token);
            params.put("device_id",AppUtils.getDeviceId(this));
            ApiClient.postSecureOrUpload("/user/register-user", params, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();
                    try {
                        Log.d(tag, responseString);
                        // finish runs before the redirect, so this screen is not left on the back
                        // stack beneath home.
                        finish();
                        session.redirectToHome();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
