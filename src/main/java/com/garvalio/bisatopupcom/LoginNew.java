/*
 * Login screen that signs a user in by phone or email through Account Kit, by Facebook or Google
 * through Firebase, or from a saved Google credential, and opens support chat on request. Every
 * route ends in a backend POST: Account Kit tokens go to loginWithBackend, which answers with a
 * Firebase custom token, while social sign-ins first authenticate with Firebase and then call
 * loginUserToServer with socialToken set. Results of launched flows return through
 * onActivityResult, which dispatches on request codes 1, 11, 8001 and 9002 and then forwards to
 * the Facebook CallbackManager. Fields such as accountKitToken, phoneNumber, socialToken and
 * googleApiClient carry state between these steps; onResume rebuilds the Google client and onPause
 * disconnects it. A successful login saves the user through User and SessionManager, then moves to
 * the home screen or a registration screen.
 */
package com.garvalio.bisatopupcom;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.components.AccountKitLoginConfig;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kishan.askpermission.PermissionCallback;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNew extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        com.kishan.askpermission.PermissionCallback,
        com.kishan.askpermission.ErrorCallback {
    /**
     * Tag used by the Log calls in this class.
     */
    String logTag = "LoginNew";
    @BindView(R.id.btnFacebook)
    FancyButton btnFacebook;
    @BindView(R.id.btnGoogle)
    FancyButton btnGoogle;
    /**
     * Disabled when a phone Account Kit flow starts, which stops a repeated tap from launching it
     * twice, and re-enabled at the top of onActivityResult whatever the request code.
     */
    @BindView(R.id.btnHp)
    FancyButton btnHp;
    /**
     * Same disable and re-enable cycle as btnHp, for the email Account Kit flow.
     */
    @BindView(R.id.btn_email)
    FancyButton btnEmail;
    @BindView(R.id.btnBantuan)
    FancyButton btnBantuan;
    /**
     * ---------------------------------
     * Facebook Properties
     * ---------------------------------
     */
    CallbackManager callbackManager;
    /**
     * ---------------------------------
     * Account Kit Properties
     * ---------------------------------
     */
    @StyleRes
    private int themeResId = -1;
    /**
     * Set only in startAccountKitRegistration from the Account Kit account; loginUserToServer
     * forwards it to RegisterManual, where it is null if no Account Kit account was read in this
     * activity.
     */
    String phoneNumber;
    /**
     * Filled by startAccountKitRegistration only when the account has no phone number; when it has
     * one, whatever value this field already holds is forwarded.
     */
    String email;
    /**
     * Token from the last successful Account Kit login, copied into the registration intents built
     * by startAccountKitRegistration and loginUserToServer.
     */
    String accountKitToken;
    /**
     * A new random UUID for each configuration built, passed to Account Kit as the initial auth
     * state.
     */
    private String accountKitState;
    /**
     * ---------------------------------
     * Permission request Properties
     * ---------------------------------
     */
    private int nextPermissionRequestCode = 4000;
    /**
     * Maps each request code handed out by requestPermissionWithRationale (4000, 4001, and so on)
     * to the step to run once that permission is granted. An entry is removed when its result
     * arrives or its rationale dialog is declined. The value type is the nested
     * PermissionCallback, not the imported library interface.
     */
    private final Map<Integer, PermissionCallback> pendingPermissionCallbacks = new HashMap();
    /**
     * Session details read in onConnected, where only the "email" key is checked.
     */
    HashMap<String, String> userData;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);

        // The startup permission prompt starts first; its outcome arrives later through the
        // AskPermission callbacks this class implements.
        requestAppPermissions();
        // sessionManager and firebaseAuth must be set before any callback can run, since
        // onConnected reads the session and every sign-in path uses firebaseAuth.
        sessionManager = new SessionManager(this, this);
        firebaseAuth = FirebaseAuth.getInstance();
        String imeNumber = AppUtils.getDeviceId(this);
        // Runs on every creation, so the help button always has a Freshchat user identified by
        // device id.
        initFreshchat();
        // The Facebook SDK is initialised before CallbackManager is created and the callback
        // registered; callbackManager must exist before any result reaches onActivityResult, which
        // calls it for every result.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        registerFacebookCallback();
    }

    /**
     * Exchanges an Account Kit access token for a backend login. The request carries the token,
     * the stored preference value as fbtoken, and the device id, and the progress dialog is
     * dismissed in both handlers. A reply with error false must hold data.name, data.email, key
     * and token; it ends in signInWithCustomToken.
     */
    private void loginWithBackend(String token) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setMessage("Loading...");
        progress.show();

        try {
            String fbToken = AppUtils.getPreferenceValue(this);
            RequestParams rParams = new RequestParams();
            rParams.put("token", token);
            rParams.put("fbtoken", fbToken);
            rParams.put("device_id", AppUtils.getDeviceId(this));

            // The request is asynchronous, so both handlers run after this method has returned.
            ApiClient.postSecureOrUpload("/home/fbaccess-token", rParams, this, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                    progress.dismiss();

                    // A network failure reaches the user only as the Throwable's message in a
                    // toast.
                    Toast.makeText(LoginNew.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, String res) {
                    progress.dismiss();
                    try {
                        JSONObject obj = new JSONObject(res);
                        if (!obj.getBoolean("error")) {
                            Toast.makeText(LoginNew.this, "Login berhasil", Toast.LENGTH_SHORT).show();
                            // save to user table in realm
                            User.createUser(obj.getJSONObject("data").getString("name"), obj.getJSONObject("data").getString("email"), obj.getString("key"));
                            // The session is saved with an empty third value, while the Realm user
                            // gets the key.
                            sessionManager.saveLogin(obj.getJSONObject("data").getString("name"), obj.getJSONObject("data").getString("email"), "");

                            // The backend's token is a Firebase custom token; the home redirect
                            // happens only after Firebase accepts it.
                            signInWithCustomToken(obj.getString("token"));
                        } else {
                            String msg = obj.getString("message");
                            Toast.makeText(LoginNew.this, msg, Toast.LENGTH_SHORT).show();
                            //for registration
                            if (obj.getBoolean("needregister")) {
                                // needregister is read with getBoolean, so an error reply without
                                // that key throws JSONException and lands in the catch below. When
                                // it is true, registration starts from the current Account Kit
                                // account.
                                startAccountKitRegistration();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed reply, including a missing data object or key, ends here
                        // with the dialog already dismissed and no toast.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions raised while building and sending the request; reply
            // problems are handled inside the callbacks.
            e.printStackTrace();
        }
    }
    /**
     * ---------------------------------
     * Global Properties
     * ---------------------------------
     */

    SessionManager sessionManager;
    /**
     * Sent as uid by loginUserToServer. It holds the Facebook access token, the Google ID token,
     * or the first ID token of a saved credential, and is null when that credential has none. It
     * must be set before loginUserToServer is called.
     */
    String socialToken;
    private FirebaseAuth firebaseAuth;
    /**
     * Built in setupGoogleClient and replaced in handleSavedCredential; startGoogleSignIn and
     * signOutAllAccounts use whichever instance is current.
     */
    private GoogleApiClient googleApiClient;
    /**
     * One step in a permission chain. Inside the class body this nested type shadows the imported
     * AskPermission PermissionCallback, and the implements clause names the library type in full.
     */
    private interface PermissionCallback {
        void onGranted();
    }
    /**
     * Reads the current Account Kit account to prepare RegisterManual. With a phone number, it
     * closes this screen and opens registration with the phone number, email and accountKitToken.
     * Without one, it keeps the account email and starts a phone Account Kit login, whose result
     * returns through request code 1 to loginWithBackend. Errors are ignored.
     */
    private void startAccountKitRegistration() {
        // register
        com.facebook.accountkit.AccountKit.getCurrentAccount(new com.facebook.accountkit.AccountKitCallback<com.facebook.accountkit.Account>() {
            @Override
            public void onSuccess(final com.facebook.accountkit.Account account) {
                account.getId();


                Intent intent = new Intent(LoginNew.this, RegisterManual.class);

                com.facebook.accountkit.PhoneNumber number = account.getPhoneNumber();

                if (number != null) {
                    phoneNumber = number.getPhoneNumber();
                    intent.putExtra("phone_number", phoneNumber);
                    intent.putExtra("email", email);
                } else {
                    email = account.getEmail();
                    if (email != null) {
                        intent.putExtra("email", email);
                    }
                }

                // Calling finish() before startActivity still opens the new screen, because
                // finish() only marks this activity to close.
                if(number != null) {
                    finish();
                    intent.putExtra("token", accountKitToken);
                    startActivity(intent);
                } else {
                    btnHp.setEnabled(false);
                    startAccountKitLogin(LoginType.PHONE);
                }
            }

            @Override
            public void onError(com.facebook.accountkit.AccountKitError error) {

            }
        });
    }
    /**
     * Each branch tests its own request code, and the CallbackManager call at the end receives
     * every result, including codes already handled above.
     */
    @Override
    protected void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both Account Kit buttons are re-enabled on any result, cancelled ones included, so a
        // later tap can start a flow again.
        btnHp.setEnabled(true);
        btnEmail.setEnabled(true);

        // Code 11 comes from startGoogleSignIn; a failed or cancelled Google result is dropped
        // without a message.
        if (requestCode == 11) { // google result
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                firebaseAuthWithGoogle(acct);
            }
        }


        // onConnectionFailed also passes 9002 to startResolutionForResult, so resolution results
        // land here; an OK result without a credential extra does nothing.
        if (requestCode == 9002) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                if (credential != null) {
                    handleSavedCredential(credential);
                }
            } else {
                Log.e(logTag, "Credential Read: NOT OK");
                Toast.makeText(this, "Credential Read Failed", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 8001) {
            // Code 8001 carries a hint credential, which goes straight to handleSavedCredential.
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                handleSavedCredential(credential);
            } else {
                Log.e(logTag, "Hint Read: NOT OK");
                Toast.makeText(this, "Hint Read Failed", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * ---------------------------------
         * Account Kit Result
         * ---------------------------------
         */
        String toastMessage;
        // Code 1 is the launch in startAccountKitLogin; a null result or a cancelled flow is
        // ignored.
        if (requestCode == 1) {

            final com.facebook.accountkit.AccountKitLoginResult loginResult = com.facebook.accountkit.AccountKit.loginResultWithIntent(data);
            if (loginResult != null && !loginResult.wasCancelled()) {

                if (loginResult.getError() != null) {

                    loginResult.getError().getErrorType().getMessage();
                    // Every Account Kit error is reported to the user as a cancellation.
                    Toast.makeText(this, "Login Cancelled", Toast.LENGTH_SHORT).show();
                } else {

                    final com.facebook.accountkit.AccessToken accessToken = loginResult.getAccessToken();
                    final long tokenRefreshIntervalInSeconds = loginResult.getTokenRefreshIntervalInSeconds();

                    // The configuration asks for ResponseType.TOKEN, so success carries an access
                    // token; a null token skips the backend call.
                    if (accessToken != null) {

                        // Stored before the backend call, so that startAccountKitRegistration and
                        // loginUserToServer can forward it if the backend asks for registration.
                        accountKitToken = accessToken.getToken();

                        toastMessage = "Success:" + accessToken.getAccountId() + tokenRefreshIntervalInSeconds;

                        /**
                         * Send Token to the backend
                         */
                        loginWithBackend(accessToken.getToken());
                    }


                }
            }
        }
        /**
         * ---------------------------------
         * Facebook Result
         * ---------------------------------
         */
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Builds the Account Kit settings for one launch: token responses, the default Account Kit
     * theme through AccountKitLoginConfig, phone-state reading and SMS receiving on, and a new
     * random state. Each call overwrites themeResId and accountKitState.
     */
    private com.facebook.accountkit.ui.AccountKitConfiguration.AccountKitConfigurationBuilder buildAccountKitConfig(LoginType loginType) {
        final com.facebook.accountkit.ui.AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new com.facebook.accountkit.ui.AccountKitConfiguration.AccountKitConfigurationBuilder(
                loginType,
                getAccountKitResponseType());
        themeResId = R.style.AccountKitTheme_Default;
        configurationBuilder.setUIManager(new AccountKitLoginConfig(null, null, loginType, null, themeResId));


        configurationBuilder.setReadPhoneStateEnabled(true);

        // random state for this login request
        accountKitState = UUID.randomUUID().toString();
        configurationBuilder.setInitialAuthState(accountKitState);
        configurationBuilder.setReceiveSMS(true);
        return configurationBuilder;
    }
    /**
     * Fixed to TOKEN; onActivityResult reads getAccessToken from the login result.
     */
    private AccountKitActivity.ResponseType getAccountKitResponseType() {
        return AccountKitActivity.ResponseType.TOKEN;
    }
    /**
     * Sets up Freshchat with the app id and key from resources, identifies the chat user by device
     * id and names it "guest". The notification config names Login as the activity to launch on
     * finish. A MethodNotAllowedException is printed, and setup goes on with the next step.
     */
    private void initFreshchat() {
        FreshchatConfig freshchatConfig = new FreshchatConfig(getString(R.string.app_id), getString(R.string.app_key));
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

        FreshchatUser user = Freshchat.getInstance(getApplicationContext()).getUser();

        try {
            Freshchat.getInstance(getApplicationContext()).identifyUser(AppUtils.getDeviceId(LoginNew.this), null);
        }catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        // The user object fetched before identifyUser is changed here and stored back with setUser
        // below.
        user.setFirstName("guest");

        FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .launchActivityOnFinish(Login.class.getName())
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);

        try {
            Freshchat.getInstance(getApplicationContext()).setUser(user);
        }catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }
    /**
     * 0 is ConnectionResult.SUCCESS. Any other status counts as unavailable, and
     * startAccountKitLogin then adds its runtime permission steps.
     */
    private boolean isGooglePlayServicesAvailable() {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
    }

    /**
     * Registers the just-saved Realm user on the backend with the stored preference token and the
     * device id. It relies on User.getUser() returning the user created in loginUserToServer right
     * before this call. Success closes this screen and goes home whatever the reply says; failure
     * only dismisses the dialog and leaves the user here.
     */
    private void registerUserOnServer() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setMessage("Loading...");
        progress.show();
        User user = User.getUser();
        String token = AppUtils.getPreferenceValue(getApplicationContext());
        try {
            RequestParams rParams = new RequestParams();
            rParams.put("email", user.realmGet$email());
            rParams.put("name", user.realmGet$fullname());
            rParams.put("token", token);
            rParams.put("device_id", AppUtils.getDeviceId(this));

            ApiClient.postSecureOrUpload("/user/register-user", rParams, getApplicationContext(), new TextHttpResponseHandler() {

                @Override
                public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                    progress.dismiss();

                }

                @Override
                public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, String res) {
                    progress.dismiss();
                    try {
                        Log.d(logTag, res);
                        finish();
                        sessionManager.redirectToHome();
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
     * ---------------------------------
     * Permission Request with Plugin
     * ---------------------------------
     */
    private void requestAppPermissions() {
        // API 23 and above grant permissions at runtime. Both branches request the same set with
        // code 20, and a denial reaches onPermissionsDenied(int), which closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.kishan.askpermission.AskPermission.Builder helper = new com.kishan.askpermission.AskPermission.Builder(this);
            // INTERNET is a normal permission granted at install time; the others in this list are
            // runtime permissions from API 23.
            helper.setPermissions(Manifest.permission.READ_CONTACTS,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET);
            helper.setCallback(this);
            helper.setErrorCallback(this);
            // Code 20 is never a key of pendingPermissionCallbacks, whose codes start at 4000, so
            // onRequestPermissionsResult here finds no step for it.
            helper.request(20);
        } else {
            com.kishan.askpermission.AskPermission.Builder helper = new com.kishan.askpermission.AskPermission.Builder(this);
            helper.setPermissions(Manifest.permission.READ_CONTACTS,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET);
            helper.setCallback(this);
            helper.setErrorCallback(this);
            helper.request(20);
        }
    }
    /**
     * Signs out of Firebase and of the Google account.
     */
    private void signOutAllAccounts() {
        try {
            // Firebase sign out
            firebaseAuth.signOut();

            // Uses the googleApiClient built in setupGoogleClient, and the sign-out result is
            // ignored. Any exception thrown in this block is printed and recorded to Crashlytics
            // instead of reaching the caller.
            com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {

                }
            });
        }catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The handler gets Facebook results only because onActivityResult forwards them to
     * callbackManager. On success it starts Firebase sign-in and, at the same time, an
     * asynchronous Graph "me" request whose fields are only logged. Cancel logs out of Facebook,
     * and errors are ignored.
     */
    public void registerFacebookCallback() {
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {

            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {
                // handle data here
                final com.facebook.AccessToken accessToken = loginResult.getAccessToken();
                // Starts an asynchronous profile fetch; nothing in this handler reads its result.
                com.facebook.Profile.fetchProfileForCurrentAccessToken();

                firebaseAuthWithFacebook(accessToken);

                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(final JSONObject object, final com.facebook.GraphResponse response) {
                                Log.v("LoginActivity Response ", response.toString());
                                // A failed Graph request gives a null object. getString throws
                                // JSONException when a field is absent, and that exception is
                                // caught and printed.
                                if (object == null) {
                                    return;
                                }
                                try {
                                    String username = object.getString("name");
                                    String email = object.getString("email");
                                    Log.v("Email = ", " " + email);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                com.facebook.login.LoginManager.getInstance().logOut();

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    /**
     * The result comes back to onActivityResult and then, through callbackManager, to the handler
     * registered in registerFacebookCallback.
     */
    public void startFacebookLogin() {
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(LoginNew.this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Needs the googleApiClient built in onResume. Code 11 is the code onActivityResult checks for
     * Google results.
     */
    public void startGoogleSignIn() {
        Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 11);
    }
    /**
     * Dispatches on the clicked view's id to start Google sign-in, phone or email Account Kit
     * login (disabling that button first), Facebook login, or the Freshchat conversation list. An
     * id matching no case does nothing.
     */
    @OnClick({R.id.btnGoogle, R.id.btnBantuan, R.id.btnEmail, R.id.btnFacebook, R.id.btnHp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gp:

                startGoogleSignIn();
                break;
            case R.id.btn_hp:

                // Login with phone
                btnHp.setEnabled(false);
                startAccountKitLogin(LoginType.PHONE);

                break;
            case R.id.btn_fb:
                startFacebookLogin();
                break;
            case R.id.btn_email:
                btnEmail.setEnabled(false);
                startAccountKitLogin(LoginType.EMAIL);
                break;
            case R.id.btn_bantuan:
                Freshchat.showConversations(this);
                break;
        }
    }


    /**
     * Closes this screen before opening LoginManual, so going back from there does not return
     * here.
     */
    @OnClick(R.id.login_manual)
    public void login_manual() {
        finish();
        startActivity(new Intent(this, LoginManual.class));

    }
    /**
     * Builds a chain of steps whose last one launches AccountKitActivity with request code 1.
     * Without Play services, a permission check is placed in front: READ_PHONE_STATE for phone,
     * only when the configuration's isReadPhoneStateEnabled() is true, and GET_ACCOUNTS for email. The launch then
     * happens only if that permission is granted.
     */
    private void startAccountKitLogin(final LoginType loginType) {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        final com.facebook.accountkit.ui.AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = buildAccountKitConfig(loginType);
        final com.facebook.accountkit.ui.AccountKitConfiguration configuration = configurationBuilder.build();
        // The configuration is fixed into the intent now; the later steps in the chain only decide
        // whether it launches.
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
        PermissionCallback openCallback = new PermissionCallback() {

            @Override
            public void onGranted() {
                startActivityForResult(intent, 1);
            }
        };

        // The chain is built from the inside out. callback starts as the launch step, and each
        // wrapper keeps the previous step as confirmCallback, to run after its permission is
        // granted.
        PermissionCallback callback = openCallback;
        switch (loginType) {
            case PHONE:
                if (configuration.isReadPhoneStateEnabled()) {
                    if (!isGooglePlayServicesAvailable()) {
                        final PermissionCallback confirmCallback = callback;
                        callback = new PermissionCallback() {

                            @Override
                            public void onGranted() {
                                requestPermissionIfNeeded(
                                        Manifest.permission.READ_PHONE_STATE,
                                        R.string.com_kit_permission_read_phone_state_dialog_title,
                                        R.string.com_kit_permission_read_phone_state_dialog_message,
                                        confirmCallback);
                            }
                        };
                    }
                }
                break;
            case EMAIL:
                if (!isGooglePlayServicesAvailable()) {
                    final PermissionCallback confirmCallback = callback;
                    callback = new PermissionCallback() {

                        @Override
                        public void onGranted() {
                            requestPermissionIfNeeded(
                                    Manifest.permission.GET_ACCOUNTS,
                                    R.string.com_kit_permission_read_get_accounts_dialog_title,
                                    R.string.com_kit_permission_read_get_accounts_dialog_message,
                                    confirmCallback);
                        }
                    };
                }
                break;
        }
        // Runs the outermost step. Example: for phone login without Play services, the wrapper
        // calls requestPermissionIfNeeded for READ_PHONE_STATE. If that is granted,
        // confirmCallback launches AccountKitActivity with code 1; if denied, the step is dropped
        // and nothing launches.
        callback.onGranted();
    }

    /**
     * Below API 23, permissions are granted at install time, so the next step runs at once. From
     * API 23 the runtime check and request happen in requestPermissionWithRationale. A null
     * callback means no step follows.
     */
    private void requestPermissionIfNeeded(
            final String permission,
            final int titleId,
            final int messageId,
            final PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            requestPermissionWithRationale(permission, titleId, messageId, callback);
        }
    }

    /**
     * Rebuilds the Google client with no account name on every resume; onPause disconnects it, so
     * the client is connected only while this screen is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupGoogleClient(null);

    }
    /**
     * Builds sign-in options that ask for an ID token for the default web client id and for the
     * email. The new builder is used only when googleApiClient is null; an existing client is
     * kept, has auto-manage stopped and is connected again. A non-null serverClientId is set as
     * the account name.
     */
    private void setupGoogleClient(final String serverClientId) {
        final GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder((GoogleSignInOptions.DEFAULT_SIGN_IN));


        // This ID token is what firebaseAuthWithGoogle turns into a Firebase credential.
        builder.requestIdToken(getString(R.string.default_web_client_id));
        builder.requestEmail();
        if (serverClientId != null) {
            builder.setAccountName(serverClientId);
        }

        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(this);
        }

        final com.google.android.gms.common.api.GoogleApiClient.Builder googleBuilder = new com.google.android.gms.common.api.GoogleApiClient.Builder(this);
        googleBuilder.addConnectionCallbacks(this);
        googleBuilder.enableAutoManage(this, this);
        googleBuilder.addOnConnectionFailedListener(this);
        googleBuilder.addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API);
        googleBuilder.addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, builder.build());

        if (googleApiClient == null) {
            googleApiClient = googleBuilder.build();
        }
        googleApiClient.connect();
    }

    /**
     * Handles results of requests made by requestPermissionWithRationale. The pending step is
     * removed whatever the outcome, so it runs at most once, and only when the first result is
     * granted. Each of those requests asks for one permission, and codes without an entry are
     * ignored.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        final PermissionCallback callback
                = pendingPermissionCallbacks.remove(requestCode);
        if (callback != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Asks for one runtime permission and runs callback once it is granted; if already granted,
     * callback runs at once. Otherwise the callback is stored under a new request code before any
     * request is made, so onRequestPermissionsResult can find it. When the system says a rationale
     * should be shown, a dialog comes first: yes sends the request and no drops the stored step.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionWithRationale(
            final String permission,
            final int rationaleTitleId,
            final int rationaleMessageId,
            final PermissionCallback callback) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onGranted();
            }

            return;
        }

        // The post-increment hands out the current value and then advances the counter, for
        // example 4000 and then 4001, so codes do not repeat within one activity instance.
        final int requestCode = nextPermissionRequestCode++;
        pendingPermissionCallbacks.put(requestCode, callback);
        final Activity activity = this;
        if (shouldShowRequestPermissionRationale(permission)) {

            new AlertDialog.Builder(activity)
                    .setTitle(rationaleTitleId)
                    .setMessage(rationaleMessageId)
                    .setPositiveButton(
                            android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int which) {
                                    requestPermissions(
                                            new String[]{permission},
                                            requestCode);
                                }
                            })
                    .setNegativeButton(
                            android.R.string.no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int which) {
                                    // Declining removes the entry, so no later result can run the
                                    // step and the flow ends without a launch.
                                    pendingPermissionCallbacks.remove(requestCode);
                                }
                            })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {

            requestPermissions(
                    new String[]{permission},
                    requestCode);
        }
    }

    /**
     * Runs each time the Google client connects. When the saved session has no "email", any
     * earlier Firebase and Google sign-in is cleared, so the next sign-in starts without a cached
     * account.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
            userData = sessionManager.getUserDetails();
            String email = userData.get("email");
            if (email == null) {
                signOutAllAccounts();
            }
    }

    /**
     * Allow calls onSettingsShown on the interface the library passed in; Cancel has no listener
     * and only closes the dialog.
     */
    @Override
    public void onShowSettings(com.kishan.askpermission.PermissionInterface permissionInterface, int i) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setMessage("We need permissions for this app. Open setting screen?");
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionInterface.onSettingsShown();
            }
        });

        builder.setNegativeButton("Cancel", null);
        builder.show();
    }


    /**
     * Callbacks
     *
     */
    @Override
    public void onConnectionFailed(@NonNull com.google.android.gms.common.ConnectionResult connectionResult) {
        // Every failure is logged. Without a resolution, the Play services error dialog is shown
        // with request code 0, which onActivityResult does not handle. With a resolution, it
        // starts under code 9002, and onActivityResult reads that result as a credential.
        Log.i(logTag, "Google connection failed: " + connectionResult.toString());
        if (!connectionResult.hasResolution()) {
            com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(this, connectionResult.getErrorCode(), 0).show();
            return;
        }

        try {
            connectionResult.startResolutionForResult(this, 9002);
        } catch (IntentSender.SendIntentException e) {
            Log.e(logTag, "Exception while starting resolution activity", e);
        }

    }

    @Override
    public void onPermissionsDenied(int servicesConnected) {
        showMessage("Permission denied: " + servicesConnected);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the only way out is "Izinkan", which calls onDialogShown
     * on the interface the library passed in.
     */
    @Override
    public void onShowRationalDialog(com.kishan.askpermission.PermissionInterface permissionInterface, int requestCode) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setPositiveButton("Izinkan", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionInterface.onDialogShown();
            }
        }).setMessage("Izinkan aplikasi untuk menggunakan fitur.").show();
    }

    /**
     * Signs in to Firebase with the Facebook token. On success, the Facebook token becomes
     * socialToken, and the Firebase user's email and display name go to loginUserToServer with
     * type "facebook". On failure, only a toast is shown.
     */
    private void firebaseAuthWithFacebook(final com.facebook.AccessToken accessToken) {
        Log.d(logTag, "handleFacebookAccessToken:" + accessToken);

        // showProgressDialog here is matched by hideProgressDialog in the completion handler, which runs on both success and
        // failure.
        showProgressDialog();

        AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(logTag, "signInWithCredential:success");
                            FirebaseUser user = firebaseAuth.getCurrentUser();

                            socialToken = accessToken.getToken();

                            loginUserToServer(user.getEmail(), user.getDisplayName(), "facebook");

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(logTag, "signInWithCredential:failure", task.getException());
                            Toast.makeText(LoginNew.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                        }

                        hideProgressDialog();
                    }
                });
    }

    /**
     * Follows the Facebook path, but the credential comes from the account's ID token. socialToken
     * and loginUserToServer get the Google account's token, email and display name, with type
     * "google".
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
        Log.d(logTag, "firebaseAuthWithGoogle:" + acct.getId());

        showProgressDialog();

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(logTag, "signInWithCredential:onComplete:" + task.isSuccessful());

                        // hideProgressDialog runs before the branch, so it also runs when sign-in fails.
                        hideProgressDialog();

                        if (!task.isSuccessful()) {
                            Log.w(logTag, "signInWithCredential", task.getException());
                            Toast.makeText(LoginNew.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                        } else {

                            socialToken = acct.getIdToken();
                            loginUserToServer(acct.getEmail(), acct.getDisplayName(), "google");
                        }
                    }
                });
    }

    /**
     * Last step of the Account Kit path: the backend-issued custom token signs in to Firebase.
     * Success closes this screen and goes home through sessionManager; failure shows a toast and
     * leaves the user here.
     */
    private void signInWithCustomToken(String idToken) {
        showProgressDialog();
        firebaseAuth.signInWithCustomToken(idToken)
                .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        hideProgressDialog();

                        if (task.isSuccessful()) {
                            Log.d(logTag,"signInWithCustomToken:success");
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            finish();
                            sessionManager.redirectToHome();
                        } else {
                            Log.w(logTag,"signInWithCustomToken:failure",task.getException());
                            Toast.makeText(LoginNew.this,"Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                        }

                    }
                });
    }

    /**
     * Handles a Credentials API result. A credential without an account type is a password
     * credential and is only logged. A Google one replaces googleApiClient with a client bound to
     * that account and starts a silent sign-in whose result is not read. Both kinds then send the
     * credential id as username to loginUserToServer.
     */
    private void handleSavedCredential(final Credential credential) {
        String type = credential.getAccountType();
        if (type == null) {
            Log.d(logTag, "Signin with password : " + credential.getId());
        } else if (type.equals("https://accounts.google.com")) {

            GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder((GoogleSignInOptions.DEFAULT_SIGN_IN));



            gso.requestEmail();

            GoogleSignInOptions temp = gso.build();
            if (googleApiClient != null) {
                googleApiClient.stopAutoManage(this);
            }
            com.google.android.gms.common.api.GoogleApiClient.Builder builder = new com.google.android.gms.common.api.GoogleApiClient.Builder(LoginNew.this);
            builder.enableAutoManage(this, this);
            builder.addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, temp);
            builder.setAccountName(credential.getId());
            googleApiClient = builder.build();
            com.google.android.gms.auth.api.Auth.GoogleSignInApi.silentSignIn(googleApiClient);


        }
        // The first entry of C(), when present, becomes socialToken.
        socialToken = credential.getIdTokens().isEmpty() ? null : credential.getIdTokens().get(0).getIdToken();

        // Sent with type "google" for either account type, and socialToken may be null at this
        // point.
        loginUserToServer(credential.getId(), credential.getName(), "google");
    }

    /**
     * Asks the backend at /user/profile whether this social account is known, sending the address
     * as username, the type, socialToken as uid and the device id. With error false, is_verified 0
     * opens MainLayout for phone number input without closing this screen; any other value saves
     * the user and the session, then registerUserOnServer completes the login. With error true,
     * the screen closes, RegisterManual opens prefilled, and social sign-ins are cleared.
     */
    private void loginUserToServer(String emailAlamat, String name, String type) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setMessage("Login in...");
        progress.show();

        try {
            RequestParams rParams = new RequestParams();
            rParams.put("username", emailAlamat);
            rParams.put("type", type);
            rParams.put("uid", socialToken);
            rParams.put("device_id", AppUtils.getDeviceId(this));
            ApiClient.postSecureOrUpload("/user/profile", rParams, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, String res) {
                    progress.dismiss();
                    try {
                        JSONObject obj = new JSONObject(res);
                        if (!obj.getBoolean("error")) {
                            // Any is_verified other than 0, such as 1, counts as verified.
                            int verifedBy = obj.getJSONObject("data").getInt("is_verified");
                            // for sosmed
                            if (verifedBy == 0) {
                                Intent intent = new Intent(getApplicationContext(), MainLayout.class);
                                intent.putExtra("email", emailAlamat);
                                intent.setAction("phone_number_input");
                                startActivity(intent);

                            } else {
                                Toast.makeText(getApplicationContext(), "Selamat datang, " + obj.getJSONObject("data").getString("name"), Toast.LENGTH_LONG).show();
                                // Must run before registerUserOnServer, which reads this user back
                                // with User.getUser().
                                User.createUser(obj.getJSONObject("data").getString("name"), obj.getJSONObject("data").getString("email"), obj.getString("key"));
                                sessionManager.saveLogin(obj.getJSONObject("data").getString("name"), obj.getJSONObject("data").getString("email"), "");
                                registerUserOnServer();

                            }
                        } else {
                            finish();
                            String msg = obj.getString("message");
                            Toast.makeText(getApplicationContext(), "Anda belum terdaftar di aplikasi, silahkan daftar terlebih dahulu.", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(LoginNew.this, RegisterManual.class);

                            intent.putExtra("email", emailAlamat);
                            intent.putExtra("name", name);
                            // phoneNumber and accountKitToken are null unless an Account Kit flow
                            // set them earlier in this same activity.
                            intent.putExtra("phone_number", phoneNumber);
                            intent.putExtra("token", accountKitToken);

                            intent.putExtra("type", "sosmed");

                            startActivity(intent);
                            // Runs after RegisterManual has started, and clears Firebase and
                            // Google, so a later login starts a new sign-in.
                            signOutAllAccounts();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Granting the startup permissions needs no further step here.
     */
    @Override
    public void onPermissionsGranted(int i) {

    }

    /**
     * Nothing happens on suspension; onResume reconnects the client through setupGoogleClient.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }
}
