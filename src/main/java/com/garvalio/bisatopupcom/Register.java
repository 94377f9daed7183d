/*
 * Registration screen that collects a name, email, password and optional sponsor code, and creates
 * an account on the backend. onCreate fills fields from the launching intent and from UTM values
 * kept in the "REF" preferences. It also starts a one-time install-referrer read on a background
 * executor, and that read may fill and lock the sponsor field. createAccount validates the input
 * and calls submitRegistration, which posts the form together with the UTM values. A successful
 * response saves the user and session, then signs in to Firebase with the returned custom token;
 * success there finishes the screen and goes home.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.menu.ReferrerData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.anshul.libray.PasswordEditText;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Register extends BaseActivity{
    String TAG = "Register";
    /**
     * Both come only from the launching intent's extras in onCreate and are sent unchanged with
     * the registration request.
     */
    String phoneNumber, token;
    
    @BindView(R.id.txt_name)
    EditText txt_name;
    
    @BindView(R.id.txt_email)
    EditText txt_email;
    
    @BindView(R.id.txt_password)
    PasswordEditText txt_password;

    @BindView(R.id.txt_password_confirmation)
    PasswordEditText txt_password_confirmation;

    @BindView(R.id.txt_sponsor)
    EditText txt_sponsor;
    SessionManager sessionHelper;

    @BindView(R.id.setuju_txt)
    TextView setuju_txt;

    private FirebaseAuth firebaseAuth;

    /**
     * A single thread, so each referrer connection started from checkInstallReferrer runs off the
     * main thread, one at a time.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The progress dialog is hidden on both outcomes. The listener is tied to this activity, so it
     * is dropped if the activity stops before the task completes.
     */
    private void signInWithToken(String token) {
        showProgressDialog();
        firebaseAuth.signInWithCustomToken(token)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        hideProgressDialog();
                        if (task.isSuccessful()) {
                            // Sign in success, go to the home screen
                            Log.d(TAG, "signInWithCustomToken:success");
                            firebaseAuth.getCurrentUser();

                            // The screen is finished before the redirect so that Register is not
                            // left on the back stack behind the home screen.
                            finish();
                            sessionHelper.redirectToHome();

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCustomToken:failure", task.getException());
                            Toast.makeText(Register.this, "Authentication failed.", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Sends the form to the register endpoint and handles the JSON reply. The dialog built here is
     * dismissed in both onSuccess and onFailure.
     */
    private void submitRegistration()
    {
        User.ClearUser();

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        dialog.show();

        try
        {
            RequestParams param = new RequestParams();
            param.put("name", txt_name.getText());
            param.put("email", txt_email.getText().toString().trim());
            param.put("password", txt_password.getText());
            param.put("sponsor", txt_sponsor.getText());
            param.put("phone_number", phoneNumber);
            param.put("token", token);
            param.put("device_id", AppUtils.getDeviceId(this));

            // Missing UTM keys default to empty strings, so all five parameters are always present
            // in the request.
            SharedPreferences preferences =
                    Register.this.getSharedPreferences("REF", Context.MODE_PRIVATE);
            String utmCampaign = preferences.getString("utm_campaign", "");
            String utmSource = preferences.getString("utm_source", "");
            String utmMedium = preferences.getString("utm_medium", "");
            String utmTerm = preferences.getString("utm_term", "");
            String utmContent = preferences.getString("utm_content", "");

            param.put("utm_campaign", utmCampaign);
            param.put("utm_source", utmSource);
            param.put("utm_medium", utmMedium);
            param.put("utm_term", utmTerm);
            param.put("utm_content", utmContent);

            ApiClient.postSecureOrUpload("/home/register-accwithtoken", param, this, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    dialog.dismiss();

                    try {
                        JSONObject jsonb = new JSONObject(response);
                        // A missing "error" key throws, which falls into the catch below and shows
                        // the failure toast.
                        boolean err = jsonb.getBoolean("error");

                        if(!err)
                        {
                            Toast.makeText(Register.this, "Pendaftaran berhasil", Toast.LENGTH_SHORT).show();
                            // The name and email are read from the nested "data" object, and "key"
                            // and "token" from the top level. A missing key at any of these reads
                            // also ends in the catch.
                            User.createUser(jsonb.getJSONObject("data").getString("name"),  jsonb.getJSONObject("data").getString("email"), jsonb.getString("key"));
                            sessionHelper.saveLogin(jsonb.getJSONObject("data").getString("name"), jsonb.getJSONObject("data").getString("email"), "");

                            signInWithToken(jsonb.getString("token"));

                        }
                        else
                        {
                            // On a reported error, the server's own message is shown to the user.
                            String msg = jsonb.getString("message");
                            Toast.makeText(Register.this, msg, Toast.LENGTH_SHORT).show();

                            boolean needregister = jsonb.getBoolean("needregister");
                        }

                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                        Toast.makeText(Register.this, "Pendaftaran gagal", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On a transport or HTTP failure, the throwable's message is shown as the
                    // toast text.
                    dialog.dismiss();
                    Toast.makeText(Register.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void back(){
        Intent goBack = new Intent(this, WelcomeActivity.class);
        // Clearing the task makes WelcomeActivity the only activity left, so this screen and
        // everything beneath it are removed rather than just finished.
        goBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goBack);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. The name is not trimmed,
     * so a name of only spaces passes, while an email of "  " trims to "" and fails the empty
     * check.
     */
    @OnClick(R.id.create_account)
    void createAccount()
    {
        String name = txt_name.getText().toString();
        String email = txt_email.getText().toString().trim();
        String password = txt_password.getText().toString();
        String password2 = txt_password_confirmation.getText().toString();
    
        if(name.equals(""))
        {
            Toast.makeText(this, "Nama tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }
        else if(email.equals(""))
        {
            Toast.makeText(this, "Email tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }
        else if(password.equals(""))
        {
            Toast.makeText(this, "Password tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }
        else if(!password.equals(password2))
        {
            Toast.makeText(this, "Password tidak sama", Toast.LENGTH_SHORT).show();
        }
        else if(!AppUtils.isValidEmail(email))
        {
            Toast.makeText(this, "Email tidak valid", Toast.LENGTH_SHORT).show();
        }
        else
        {
            submitRegistration();
        }
    }

    /**
     * Reads the Play Store install referrer at most once across launches. The flag lives in this
     * activity's own preferences file, not in "REF", and it is set only after a successful read.
     */
    void checkInstallReferrer()
    {
        // Skip if the referrer was already read successfully
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        if (prefs.getBoolean("checkedInstallReferrer", false)) {
            return;
        }

        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

        // The connection is started on the executor rather than inline, so onCreate does not wait
        // on it.
        executor.execute(() -> startReferrerConnection (referrerClient));
    }

    /**
     * Replays the referrer string to CampaignTrackingReceiver as a synthesized INSTALL_REFERRER
     * intent, posted to the main looper because the caller may be on another thread.
     */
    private void sendInstallReferrerBroadcast(final String referrerData) {
        // Run this on the main thread
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", referrerData);
                receiver.onReceive(getApplicationContext(), intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        setTermsText(setuju_txt);
        // Created before the referrer check and before any click handler can run, since the
        // sign-in path uses it for the redirect.
        sessionHelper = new SessionManager(this, this);

        // The referrer read is asynchronous, so the prefill from "REF" below may run before it
        // finishes and later be overwritten by its callback.
        checkInstallReferrer();

        SharedPreferences preferences =
                Register.this.getSharedPreferences("REF", Context.MODE_PRIVATE);

        // A non-empty stored utm_content is treated as the sponsor code: the field is shown,
        // filled and locked so it cannot be edited.
        String utmContent = preferences.getString("utm_content", "");

        if(!utmContent.equals("")) {
            txt_sponsor.setVisibility(View.VISIBLE);
            txt_sponsor.setEnabled(false);
            txt_sponsor.setText(utmContent);
        }

        firebaseAuth = FirebaseAuth.getInstance();

        Intent intent = getIntent();

        try {
            // When an email is supplied, the field is filled and disabled; the name is filled but
            // stays editable.
            if(intent.getStringExtra("email") != null)
            {
                txt_email.setText(intent.getStringExtra("email"));
                txt_email.setEnabled(false);
            }

            if(intent.getStringExtra("name") != null)
            {
                txt_name.setText(intent.getStringExtra("name"));
            }

            if(intent.getStringExtra("token") != null)
            {
                token = intent.getStringExtra("token");
            }

            if(intent.getStringExtra("phone_number") != null)
            {
                phoneNumber = intent.getStringExtra("phone_number");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * shutdown stops new tasks from being accepted, but a referrer read already queued or running
     * still completes.
     */
    @Override
    protected void onDestroy() {
        ((ExecutorService) executor).shutdown();
        super.onDestroy();
    }

    void startReferrerConnection (InstallReferrerClient referrerClient)
    {
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // 0 is the install-referrer OK response. On any other code nothing is stored, so
                // the check is retried on a later launch.
                if(responseCode == 0) {
                    try {
                        String referrerData = referrerClient.getInstallReferrer().getInstallReferrer();
                        ReferrerData temp = new ReferrerData(referrerData);

                        // When the referrer carries utm_content, it fills and locks the sponsor
                        // field, trimmed, in the same way as the "REF" prefill in onCreate.
                        if(temp.utm_content != null)
                        {
                            txt_sponsor.setVisibility(View.VISIBLE);
                            txt_sponsor.setEnabled(false);
                            txt_sponsor.setText(temp.utm_content.trim());
                        }

                        sendInstallReferrerBroadcast(referrerData);
                        // The once-only flag is written only after the referrer has been read and
                        // replayed. A RemoteException skips this, which leaves the check open for
                        // retry.
                        getPreferences(MODE_PRIVATE).edit().putBoolean("checkedInstallReferrer", true).apply();

                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                // The connection is ended on every response code, whether or not the read
                // succeeded.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }

        });
    }

    /**
     * Builds the consent sentence with two tappable links, each span measured back from the
     * current end right after its text is appended.
     */
    private void setTermsText(TextView text_view) {
        SpannableStringBuilder term_text = new SpannableStringBuilder("Dengan masuk ke aplikasi, berarti anda " +
                "setuju dengan ");


        term_text.append("Syarat dan Ketentuan");
        // "Syarat dan Ketentuan" is 20 characters long, so length()-20 to length() covers exactly
        // that phrase.
        term_text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile-credit.example/terms-condition"));
                startActivity(browserIntent);
            }
        }, term_text.length()-20, term_text.length(), 0);

        term_text.append(" dan");
        term_text.append(" Kebijakan Privasi");
        // " Kebijakan Privasi" is 18 characters including its leading space. Starting at
        // length()-17 leaves that space outside the link.
        term_text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile-credit.example/privacy"));
                startActivity(browserIntent);
            }
        }, term_text.length()-17, term_text.length(), 0);

        term_text.append(" kami");
        text_view.setMovementMethod(LinkMovementMethod.getInstance()); //Important (to allow link click)

        //Finally assign spannable text to TextView
        text_view.setText(term_text, TextView.BufferType.SPANNABLE);

    }
}
