/*
 * Verifies a phone number with a one-time code, either through Firebase phone auth by SMS or
 * through the backend's WhatsApp endpoints; the launch intent's action "wa" picks WhatsApp.
 * onCreate reads the number and method and builds the SMS callbacks. onStart then requests a code
 * unless one is pending or the signed-in Firebase user already has this number. When the code
 * field fills, verifyCode sends the code down the chosen path. Both paths end in a Firebase
 * sign-in whose fresh ID token is stored in verificationToken and posted by updateProfile, whose
 * reply leads to MainLayout, to a saved login plus registerUser, or to openRegisterPage.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.TimeUnit;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class CodeVerification extends BaseActivity implements com.jkb.vcedittext.VerificationAction.OnVerificationCodeChangedListener {
    @BindView(R.id.txtVerfication)
    VerificationCodeEditText txt_verificatioin;
    @BindView(R.id.info)
    TextView txt_info;
    @BindView(R.id.info_kode)
    TextView txt_info_kode;
    @BindView(R.id.txtKirim)
    TextView txt_kirim;
    @BindView(R.id.btnVerify)
    FancyButton btn_verify;
    /**
     * Intent action read in onCreate; "wa" routes sending, resending and verifying to the WhatsApp
     * endpoints, and any other value routes them to Firebase SMS.
     */
    String verifyMethod;

    private FirebaseAuth firebaseAuth;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Set only by onCodeSent and by state restore; verifyCode will not attempt an SMS sign-in
     * while this is null.
     */
    private String verificationId;
    /**
     * Set true as soon as a code is requested; onStart checks it so that returning to the activity
     * does not request a second code.
     */
    private boolean verifyInProgress = false;
    /**
     * Countdown length in minutes, raised after each successful send. On the SMS path the
     * countdown starts before the increment, so the first wait is 60 s and the next 120 s. On the
     * WhatsApp path the increment comes first, so even the first wait is 120 s.
     */
    private int resendMinutes = 1;
    private CountDownTimer resendTimer;
    User user;
    /**
     * Holds the token from /user/verify-phone and is then overwritten by a Firebase ID token;
     * updateProfile sends it as "uid".
     */
    String verificationToken;
    String phoneNumber;
    SessionManager session;

    /**
     * Must run before sendSmsCode, because verifyPhoneNumber is handed this field; onCreate calls
     * it before onStart can send a code.
     */
    private void createVerificationCallbacks() {
        verificationCallbacks =
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        Log.d("PhoneAuthActivity", "onCodeSent:" + verificationId);
                        // Starts the countdown with the current minute count, then raises it for
                        // the next resend.
                        startResendCountdown();
                        resendMinutes++;
                        // Kept so that verifyCode can build a credential from this id and the
                        // typed code.
                        CodeVerification.this.verificationId = verificationId;
                        resendToken = token;
                        hideProgressDialog();
                        showMessage("Kode berhasil di kirim.");
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        Log.d("PhoneAuthActivity", "onVerificationCompleted:" + phoneAuthCredential);
                        // Firebase delivered a credential without manual entry, so the flag is
                        // cleared and sign-in proceeds directly.
                        verifyInProgress = false;
                        CodeVerification.this.signInWithCredential(phoneAuthCredential);

                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        Log.w("PhoneAuthActivity", "onVerificationFailed", e);
                        verifyInProgress = false;
                        hideProgressDialog();
                        // Here an invalid credential means Firebase rejected the phone number
                        // itself; a code has not been entered yet.
                        if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            showMessage("Invalid phone number.");
                        } else if (e instanceof FirebaseTooManyRequestsException) {
                            // The SMS quota for the project has been exceeded
                            Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.",
                                    Snackbar.LENGTH_SHORT).show();
                        } else {
                            showMessage("Authentication failed");
                        }

                    }
                };
    }

    /**
     * Used by the WhatsApp path with the token returned by /user/verify-phone as a Firebase custom
     * token. On success it fetches a fresh ID token and passes the user's email and phone to
     * updateProfile; on failure it only shows a toast.
     */
    private void signInWithToken(String token) {
        showProgressDialog();
        firebaseAuth.signInWithCustomToken(token)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        hideProgressDialog();
                        if (task.isSuccessful()) {
                            // Sign in success, fetch the ID token and load the user's profile
                            Log.d("PhoneAuthActivity", "signInWithCustomToken:success");

                            final FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

                            // Passing true forces a token refresh, so updateProfile receives a
                            // current token rather than a cached one.
                            firebaseUser.getIdToken(true)
                                    .addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                                        @Override
                                        public void onSuccess(GetTokenResult getTokenResult) {
                                            verificationToken = getTokenResult.getToken();
                                            updateProfile(firebaseUser.getEmail(), firebaseUser.getPhoneNumber(), "firebase");

                                        }
                                    });
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("PhoneAuthActivity", "signInWithCustomToken:failure", task.getException());
                            Toast.makeText(CodeVerification.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Final step after a verified login. It posts the stored user's email and name, the saved
     * preference token and the device id to /user/register-user. On success it finishes this
     * screen and redirects home. On failure it only closes the dialog, leaving the user here.
     */
    private void registerUser() {
        final ProgressDialog progressDialog = new ProgressDialog(CodeVerification.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // Reads User.getUser() rather than the field; updateProfile calls User.createUser just
        // before calling this method.
        User user = User.getUser();
        String token = AppUtils.getPreferenceValue(getApplicationContext());

        try {

            RequestParams requestParams = new RequestParams();
            requestParams.put("email", user.realmGet$email());
            requestParams.put("name", user.realmGet$fullname());
            requestParams.put("token", token);
            requestParams.put("device_id", AppUtils.getDeviceId(CodeVerification.this));

            ApiClient.postSecureOrUpload("/user/register-user", requestParams, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Errors while closing the dialog are swallowed so the rest of the callback
                    // still runs.
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        Log.d("PhoneAuthActivity", responseString);
                        // Finishing first removes this screen from the back stack before the home
                        // redirect.
                        CodeVerification.this.finish();
                        session.redirectToHome();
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
     * Requests an SMS for the given number with a 60-second timeout. The result arrives later
     * through verificationCallbacks as onCodeSent, onVerificationCompleted or
     * onVerificationFailed.
     */
    private void sendSmsCode(String pnm) {
        showProgressDialog();
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                pnm,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                verificationCallbacks);        // OnVerificationStateChangedCallbacks

        // Set immediately, before any callback, so onStart does not request again while the
        // request is still pending.
        verifyInProgress = true;
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Asks the backend to send the code by WhatsApp via /home/kirim-wa. If a stored User exists,
     * it sends that user's email, phone and whatever is currently typed as "code". If not, it
     * sends only phoneNumber.
     */
    public void sendWhatsappCode() {
        AppUtils.hideKeyboard(this);
        String regVerification = txt_verificatioin.getText().toString();

        final ProgressDialog progressDialog = new ProgressDialog(CodeVerification.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        try {

            RequestParams requestParams = new RequestParams();
            if (user != null) {
                requestParams.put("email", user.realmGet$email());
                requestParams.put("phone_number", user.realmGet$phone_number());
                requestParams.put("code", regVerification);
            } else {
                requestParams.put("phone_number", phoneNumber);
            }

            ApiClient.postSecureOrUpload("/home/kirim-wa", requestParams, CodeVerification.this, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    // Network or HTTP failures show the library's throwable message; the countdown
                    // is not started, so the resend link keeps its current visibility.
                    Toast.makeText(CodeVerification.this, throwable.getMessage(), Toast.LENGTH_LONG).show();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject response = new JSONObject(responseString);
                        // The reply is JSON with a boolean "error" and a "message". Only the
                        // non-error branch raises the minute count, restarts the countdown and
                        // marks a code as pending.
                        if (!response.getBoolean("error")) {
                            resendMinutes++;
                            startResendCountdown();
                            verifyInProgress = true;
                            String message = response.getString("message");

                            Toast.makeText(CodeVerification.this, message, Toast.LENGTH_LONG).show();
                        } else {
                            String message = response.getString("message");

                            Toast.makeText(CodeVerification.this, message, Toast.LENGTH_LONG).show();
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
     * Hides the resend link until the countdown ends. Each call cancels the previous timer before
     * starting a new one.
     */
    public void startResendCountdown() {
        // The resend link stays hidden until onFinish, so a resend cannot be triggered
        // mid-countdown.
        txt_kirim.setVisibility(View.GONE);
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // The duration is 60000 ms times resendMinutes, ticking each second; for example, a tick
        // at 45000 ms left shows 45.
        resendTimer = new CountDownTimer(60000 * resendMinutes, 1000) {

            public void onTick(long millisUntilFinished) {
                txt_info_kode.setText("Kirim Ulang ( " + (millisUntilFinished / 1000) + " )");
            }

            // Shows the resend link again and replaces the countdown text with a prompt.
            public void onFinish() {
                txt_kirim.setVisibility(View.VISIBLE);
                txt_info_kode.setText("Tidak mendapatkan OTP ?");
            }
        }.start();
    }

    /**
     * Sends the typed code, the phone and the device id to /user/verify-phone. On a non-error
     * reply the returned "token" goes through signInWithToken, which later replaces
     * verificationToken with a Firebase ID token.
     */
    public void verifyWhatsappCode() {
        AppUtils.hideKeyboard(this);
        String regVerification = txt_verificatioin.getText().toString();

        final ProgressDialog progressDialog = new ProgressDialog(CodeVerification.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        try {

            RequestParams requestParams = new RequestParams();
            if (user != null) {
                requestParams.put("email", user.realmGet$email());
                requestParams.put("phone", user.realmGet$phone_number());
            } else {
                requestParams.put("phone", phoneNumber);
            }
            requestParams.put("device_id", AppUtils.getDeviceId(CodeVerification.this));
            requestParams.put("code", regVerification);

            ApiClient.postSecureOrUpload("/user/verify-phone", requestParams, CodeVerification.this, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    Toast.makeText(CodeVerification.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject response = new JSONObject(responseString);
                        if (!response.getBoolean("error")) {
                            if (user != null) {
                                user.realmGet$email();
                            }

                            verificationToken = response.getString("token");

                            signInWithToken(verificationToken);
                        } else {
                            String message = response.getString("message");

                            Toast.makeText(CodeVerification.this, message, Toast.LENGTH_SHORT).show();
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
     * Called by updateProfile when the backend reports an error for the profile. It registers the
     * phone with the given token at /user/register-phone and, on success, opens Register.
     */
    public void openRegisterPage(final String uid) {
        final ProgressDialog progressDialog = new ProgressDialog(CodeVerification.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        try {

            RequestParams requestParams = new RequestParams();
            if (user != null) {
                requestParams.put("email", user.realmGet$email());
            }
            // Converts the country prefix to a local form, e.g. "+628123456789" becomes
            // "08123456789"; replace acts on every occurrence, not only the leading one.
            final String formatedPhoneNumber = phoneNumber.replace("+62", "0");
            requestParams.put("phone", formatedPhoneNumber);
            requestParams.put("token", uid);

            ApiClient.postSecureOrUpload("/user/register-phone", requestParams, CodeVerification.this, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    Toast.makeText(CodeVerification.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject response = new JSONObject(responseString);
                        if (!response.getBoolean("error")) {
                            Intent it = new Intent(CodeVerification.this, Register.class);
                            it.putExtra("phone_number", formatedPhoneNumber);
                            // updateProfile passes verificationToken as uid, so Register receives
                            // the same token that was posted here.
                            it.putExtra("token", verificationToken);
                            // These flags clear the whole task, so Register becomes the only
                            // screen and back does not return here.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            startActivity(it);
                        } else {
                            String message = response.getString("message");

                            Toast.makeText(CodeVerification.this, message, Toast.LENGTH_SHORT).show();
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
     * The order matters: views are bound, the number and method are read, and Firebase and the
     * callbacks are set up here. onStart depends on all of them to send the first code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_verification);

        ButterKnife.bind(this);
        session = new SessionManager(this, this);

        // The button stays hidden; verification is triggered by onInputCompleted once the code
        // field is full.
        btn_verify.setVisibility(View.GONE);
        txt_verificatioin.requestFocus();

        Intent intent = getIntent();

        Bundle extrasBundle = intent.getExtras();
        if (extrasBundle != null) {
            phoneNumber = extrasBundle.getString("phone");
            // The method comes from the intent action, not from an extra; the info text names the
            // channel accordingly.
            verifyMethod = intent.getAction();
            txt_info.setText("Kami akan mengirim 6 Digit Kode OTP \n pada nomor " + phoneNumber + " via " + (verifyMethod.equals("wa") ? "Whatsapp" : "SMS"));
        }


        user = User.getUser();

        firebaseAuth = FirebaseAuth.getInstance();

        createVerificationCallbacks();
        txt_verificatioin.setOnVerificationCodeChangedListener(this);
    }


    /**
     * A pending state is restored only together with a saved verificationId; without one, the flag
     * stays false.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        verificationId = savedInstanceState.getString("key_verification_id");
        verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress") && verificationId != null;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("key_verify_in_progress", verifyInProgress);
        savedInstanceState.putString("key_verification_id", verificationId);
    }

    /**
     * Cancelling the timer stops ticks from updating views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Three cases. If the Firebase user already has this exact phone string, no code is sent and
     * the flow goes straight to updateProfile with a fresh ID token. Otherwise a code is sent on
     * the chosen channel unless one is already pending. The match is a plain string comparison, so
     * "+628123456789" and "08123456789" do not match.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        if (currentUser != null) {
            if (currentUser.getPhoneNumber() != null && currentUser.getPhoneNumber().equals(phoneNumber)) {
                final FirebaseUser finalCurrentUser = currentUser;
                currentUser.getIdToken(true)
                        .addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                            @Override
                            public void onSuccess(GetTokenResult getTokenResult) {
                                verificationToken = getTokenResult.getToken();

                                updateProfile(finalCurrentUser.getEmail(), finalCurrentUser.getPhoneNumber(), "firebase");

                            }
                        });
            } else if (!verifyInProgress) {
                // A signed-in user with a different number gets a new code unless one is pending.
                if (verifyMethod.equals("wa")) {
                    sendWhatsappCode();
                } else {
                    sendSmsCode(phoneNumber);
                }
            }

        } else {
            if (verifyMethod.equals("wa")) {
                if (!verifyInProgress) {
                    sendWhatsappCode();
                }
            } else {
                // A pending code is not requested again.
                if (!verifyInProgress) {
                    sendSmsCode(phoneNumber);
                }
            }

        }

    }

    /**
     * Sends again on the same channel regardless of verifyInProgress; only the link's visibility
     * limits how often it runs.
     */
    @OnClick(R.id.txtKirim)
    public void resendCode() {
        if (verifyMethod.equals("wa")) {
            sendWhatsappCode();
        } else {
            sendSmsCode(phoneNumber);
        }
    }

    /**
     * Reached from the verify button or from onInputCompleted once the code field is full.
     */
    @OnClick(R.id.btnVerify)
    public void verifyCode() {
        if (verifyMethod.equals("wa")) {
            verifyWhatsappCode();
        } else if (verificationId == null) {
            // No code has been sent yet, so there is no verificationId to check against.
            showMessage("Kode belum terkirim.");
        } else {
            // Uses the verificationId from onCodeSent.
            signInWithCode(verificationId, txt_verificatioin.getText().toString());
        }

    }

    /**
     * Posts the entered code, the phone and the device id to /track/send-code; both callbacks do
     * nothing, so the result never affects the flow.
     */
    public void sendTrackingCode(String code) {
        try {

            RequestParams requestParams = new RequestParams();
            if (user != null) {
                requestParams.put("email", user.realmGet$email());
                requestParams.put("phone", user.realmGet$phone_number());
            } else {
                requestParams.put("phone", phoneNumber);
            }
            requestParams.put("device_id", AppUtils.getDeviceId(CodeVerification.this));
            requestParams.put("code", code);

            ApiClient.postSecureOrUpload("/track/send-code", requestParams, CodeVerification.this, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tracking post is made right after sign-in is started; it does not wait for the sign-in
     * result.
     */
    private void signInWithCode(String verificationId, String otp) {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, otp);
        signInWithCredential(credential);
        sendTrackingCode(otp);
    }

    /**
     * Shared by manual code entry and by onVerificationCompleted. On success it fetches a fresh ID
     * token and continues into updateProfile, the same way signInWithToken does.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        showProgressDialog();
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        hideProgressDialog();

                        if (task.isSuccessful()) {
                            Log.d("PhoneAuthActivity", "signInWithCredential:success");
                            // This local variable shadows the user field; it is the Firebase
                            // account just signed in.
                            FirebaseUser user = task.getResult().getUser();
                            if (task.isSuccessful()) {

                                user.getIdToken(true)
                                        .addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                                            @Override
                                            public void onSuccess(GetTokenResult getTokenResult) {
                                                verificationToken = getTokenResult.getToken();

                                                updateProfile(user.getEmail(), user.getPhoneNumber(), "firebase");

                                            }
                                        });

                            } else {
                                // Sign in failed, display a message
                                Log.w("PhoneAuthActivity", "signInWithCredential", task.getException());
                                Toast.makeText(CodeVerification.this, "Authentication failed.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Sign in failed, display a message and clear the entered code
                            Log.w("PhoneAuthActivity", "signInWithCredential:failure", task.getException());
                            // Only a wrong-code failure clears the entry so that the user can
                            // retype it; other failures are only logged.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                showMessage("Invalid code.");
                                txt_verificatioin.setText("");
                            }
                        }
                    }
                });
    }

    /**
     * Posts the Firebase user's email as "username", the second argument as "phone",
     * verificationToken as "uid", and the device id. Every caller passes the Firebase user's phone
     * number as displayName, and each assigns verificationToken just before calling, so the token
     * is always current.
     */
    private void updateProfile(final String email, final String displayName, String type) {
        final ProgressDialog progressDialog = new ProgressDialog(CodeVerification.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Login in...");
        progressDialog.show();

        try {

            RequestParams requestParams = new RequestParams();
            requestParams.put("username", email);
            requestParams.put("type", type);
            requestParams.put("phone", displayName);
            requestParams.put("uid", verificationToken);
            requestParams.put("device_id", AppUtils.getDeviceId(CodeVerification.this));


            ApiClient.postSecureOrUpload("/user/profile", requestParams, getApplicationContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject response = new JSONObject(responseString);
                        if (!response.getBoolean("error")) {
                            // An is_verified value of 0 sends the user to MainLayout with the
                            // action "phone_number_input"; any other value is treated as a
                            // completed login.
                            if (response.getJSONObject("data").getInt("is_verified") == 0) {
                                Intent it = new Intent(getApplicationContext(), MainLayout.class);
                                it.putExtra("email", email);
                                it.setAction("phone_number_input");
                                startActivity(it);
                            } else {
                                Toast.makeText(getApplicationContext(), "Selamat datang, " + response.getJSONObject("data").getString("name"), Toast.LENGTH_LONG).show();
                                // Creates the local User from the reply's name, email and "key";
                                // registerUser reads this record next.
                                User.createUser(response.getJSONObject("data").getString("name"), response.getJSONObject("data").getString("email"), response.getString("key"));
                                session.saveLogin(response.getJSONObject("data").getString("name"), response.getJSONObject("data").getString("email"), "");
                                registerUser();
                            }
                        } else {
                            String message = response.getString("message");
                            // The error branch hands the current token to openRegisterPage, which
                            // decides whether Register is shown.
                            openRegisterPage(verificationToken);
                            Intent it = new Intent(CodeVerification.this, RegisterManual.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parsing or missing-field errors in the reply are logged and reported to
                        // Crashlytics; the dialog is already closed by then.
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
     * Fires when the code field is completely filled, so verification starts without a button
     * press.
     */
    @Override
    public void onInputCompleted(CharSequence content) {
        verifyCode();
    }

    @Override
    public void onVerCodeChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
