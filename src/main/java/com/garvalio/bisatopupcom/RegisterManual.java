/*
 * Registration screen where a user enters name, email, password, a confirmation and an optional
 * sponsor code, then creates an account on the backend. onCreate prefills fields and reads token,
 * phoneNumber and type from the launching Intent, and reads campaign values from the "REF"
 * preferences. createAccount validates the form and picks a path by type. For "sosmed",
 * registerAccount posts to /user/register-acc and opens MainLayout to collect a phone number.
 * Otherwise registerWithToken posts to /home/register-accwithtoken, then loginWithToken stores the
 * user and session, and signInWithFirebase signs in with the server's custom token and redirects
 * home.
 */
package com.garvalio.bisatopupcom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class RegisterManual extends BaseActivity {

    /**
     * Log tag used only by signInWithFirebase.
     */
    String tag = "RegisterManual";
    /**
     * Set in onCreate from the "token" extra and left null when the extra is absent;
     * registerWithToken sends it and, after a successful registration, hands it to loginWithToken.
     */
    String token;
    String phoneNumber;
    /**
     * Chooses the registration path in createAccount: only the exact value "sosmed" goes to
     * registerAccount, and null or any other value goes to registerWithToken.
     */
    String type;
    /**
     * Created in onCreate; loginWithToken saves the login through it and signInWithFirebase
     * redirects through it.
     */
    SessionManager session;
    private FirebaseAuth firebaseAuth;

    /**
     * These view fields are assigned by RegisterManual_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.txt_name)
    EditText txt_name;
    @BindView(R.id.txt_email)
    EditText txt_email;
    @BindView(R.id.txt_password)
    EditText txt_password;
    @BindView(R.id.txt_password_confirmation)
    EditText txt_password_confirmation;
    /**
     * May be hidden and prefilled with utm_content in onCreate; its text is sent as "sponsor"
     * either way.
     */
    @BindView(R.id.txt_sponsor)
    EditText txt_sponsor;
    /**
     * Holds the terms sentence; onCreate turns two phrases in it into links.
     */
    @BindView(R.id.txt_syarat)
    TextView txt_syarat;

    /**
     * After the default back handling and finish, this starts LoginNew, so leaving this screen
     * always lands on the login screen rather than whatever was below it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent = new Intent(RegisterManual.this,LoginNew.class);
        startActivity(intent);
    }

    /**
     * Exchanges a registration token for a logged-in session. It posts the token, the FCM token
     * read by AppUtils.getPreferenceValue and the device id to /home/fbaccess-token. When "error"
     * is false it stores the user and session, then signs into Firebase. When "error" is true it
     * shows the server's message. The loading dialog is dismissed first in both callbacks, before
     * any parsing.
     */
    private void loginWithToken(String token){
        final ProgressDialog loading = new ProgressDialog(RegisterManual.this);
        loading.setIndeterminate(true);
        loading.setMessage("Loading...");
        loading.show();
        try
        {
            String fcmToken = AppUtils.getPreferenceValue(RegisterManual.this);
            RequestParams params = new RequestParams();
            params.put("token",token);
            params.put("fbtoken",fcmToken);
            params.put("device_id",AppUtils.getDeviceId(this));
            ApiClient.postSecureOrUpload("/home/fbaccess-token",params,RegisterManual.this,new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    loading.dismiss();
                    try
                    {
                        JSONObject body = new JSONObject(response);
                        boolean error = body.getBoolean("error");
                        if (!error){
                            Toast.makeText(RegisterManual.this,"Login berhasil",Toast.LENGTH_SHORT).show();
                            // Name and email come from the nested "data" object and the key from
                            // the top level. They are stored before Firebase sign-in starts, so
                            // they are in place when redirectToHome runs.
                            User.createUser(body.getJSONObject("data").getString("name"),
                                    body.getJSONObject("data").getString("email"),body.getString("key"));
                            session.saveLogin(body.getJSONObject("data").getString("name"),body.getJSONObject("data").getString("email"),"");
                            // This is the response's own "token" field, not the token sent in the
                            // request; it goes to signInWithCustomToken.
                            signInWithFirebase(body.getString("token"));

                        }
                        else
                        {
                            String errorMsg = body.getString("message");
                            Toast.makeText(RegisterManual.this,errorMsg,Toast.LENGTH_SHORT).show();
                            if (body.getBoolean("needregister")){

                            }

                        }
                    }
                    catch (Exception e){
                        // A malformed body or a missing key ("data", "key", "token", "message")
                        // ends here. The failure is reported to Crashlytics, and the user sees no
                        // toast.
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    loading.dismiss();
                    // Network or HTTP error: the throwable's message is shown, and no session is
                    // stored.
                    Toast.makeText(RegisterManual.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Registers using the token and phone number from the Intent. Any stored User is cleared
     * first. On success it chains straight into loginWithToken with the same token, so one tap
     * both registers and logs in.
     */
    private void registerWithToken(){
        User.ClearUser();
        final ProgressDialog loading = new ProgressDialog(RegisterManual.this);
        loading.setIndeterminate(true);
        loading.setMessage("Loading...");
        loading.show();
        try
        {
            RequestParams params = new RequestParams();
            // Only the email is trimmed. Name, password and sponsor are sent exactly as typed,
            // including surrounding spaces.
            params.put("name",txt_name.getText());
            params.put("email",txt_email.getText().toString().trim());
            params.put("password",txt_password.getText());
            params.put("sponsor",txt_sponsor.getText());
            params.put("phone_number",phoneNumber);
            params.put("token",token);

            // Campaign values saved under "REF"; each missing key is sent as an empty string, so
            // all five parameters are always present.
            SharedPreferences share = getSharedPreferences("REF",MODE_PRIVATE);
            String utm_campaign = share.getString("utm_campaign","");
            String utm_source = share.getString("utm_source","");
            String utm_medium = share.getString("utm_medium","");
            String utm_term = share.getString("utm_term","");
            String utm_content = share.getString("utm_content","");
            params.put("utm_campaign",utm_campaign);
            params.put("utm_source",utm_source);
            params.put("utm_medium",utm_medium);
            params.put("utm_term",utm_term);
            params.put("utm_content",utm_content);


            ApiClient.postSecureOrUpload("/home/register-accwithtoken",params,RegisterManual.this,new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    loading.dismiss();
                    try
                    {
                        JSONObject body = new JSONObject(response);
                        boolean error = body.getBoolean("error");
                        if (!error){
                            loginWithToken(token);

                        }
                        else
                        {
                            String errorMsg = body.getString("message");
                            Toast.makeText(RegisterManual.this,errorMsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        // An unparseable response shows a generic registration-failed toast
                        // instead of the server message.
                        Toast.makeText(RegisterManual.this,"Registrasi gagal",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    loading.dismiss();
                    Toast.makeText(RegisterManual.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Path for type "sosmed". It sends the same form and campaign fields but no token or phone
     * number, to a different endpoint. On success it stores the user from the response and opens
     * MainLayout with action "phone_number_input", where the phone number step continues.
     */
    private void registerAccount() {
        User.ClearUser();
        final ProgressDialog loading = new ProgressDialog(RegisterManual.this);
        loading.setIndeterminate(true);
        loading.setMessage("Loading...");
        loading.show();
        try
        {
            RequestParams params = new RequestParams();
            params.put("name",txt_name.getText());
            params.put("email",txt_email.getText().toString().trim());
            params.put("password",txt_password.getText());
            params.put("sponsor",txt_sponsor.getText());

            SharedPreferences share = getSharedPreferences("REF",MODE_PRIVATE);
            String utm_campaign = share.getString("utm_campaign","");
            String utm_source = share.getString("utm_source","");
            String utm_medium = share.getString("utm_medium","");
            String utm_term = share.getString("utm_term","");
            String utm_content = share.getString("utm_content","");
            params.put("utm_campaign",utm_campaign);
            params.put("utm_source",utm_source);
            params.put("utm_medium",utm_medium);
            params.put("utm_term",utm_term);
            params.put("utm_content",utm_content);

            ApiClient.postSecureOrUpload("/user/register-acc",params,RegisterManual.this,new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    loading.dismiss();
                    try
                    {
                        JSONObject body = new JSONObject(response);
                        boolean error = body.getBoolean("error");
                        if (!error){
                            User.createUser(body.getJSONObject("data").getString("name"),
                                    body.getJSONObject("data").getString("email"),body.getString("key"));
                            Intent intent = new Intent(RegisterManual.this,MainLayout.class);
                            intent.setAction("phone_number_input");
                            startActivity(intent);
                        }
                        else
                        {
                            String errorMsg = body.getString("message");
                            Toast.makeText(RegisterManual.this,errorMsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        // Parse failures here are only printed; the dialog is already gone and no
                        // message is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    loading.dismiss();
                    Toast.makeText(RegisterManual.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Signs into Firebase with a server-issued custom token. The listener is registered with this
     * activity, so Play services removes it when the activity stops. Success finishes this screen
     * and goes home through the session; failure keeps the user here with a toast.
     */
    private void signInWithFirebase(String token){
        showProgressDialog();
        firebaseAuth.signInWithCustomToken(token).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                hideProgressDialog();
                if (task.isSuccessful()){
                    Log.d(tag, "signInWithCustomToken:success");
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    // finish() only marks the activity to close; redirectToHome on the next line
                    // still runs.
                    finish();
                    session.redirectToHome();

                }else {
                    // The exception from the task is logged with the failure, so the cause is
                    // visible in logcat.
                    Log.w(tag, "signInWithCustomToken:failure", task.getException());
                    Toast.makeText(RegisterManual.this, "Authentication failed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.create_account)
    void createAccount(){
        String name = txt_name.getText().toString();
        String email = txt_email.getText().toString().trim();
        String pass = txt_password.getText().toString();
        String password_confirm = txt_password_confirmation.getText().toString();
        if (name.equals(""))
        {
            Toast.makeText(this,"Nama tidak boleh kosong",Toast.LENGTH_SHORT).show();
            return;
        }
        if (email.equals(""))
        {
            Toast.makeText(this,"Email tidak boleh kosong",Toast.LENGTH_SHORT).show();
            return;
        }
        if (pass.equals(""))
        {
            Toast.makeText(this,"Password tidak boleh kosong",Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact, so case and trailing spaces count.
        if (!pass.equals(password_confirm))
        {
            Toast.makeText(this,"Password tidak sama",Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AppUtils.isValidEmail(email))
        {
            Toast.makeText(this,"Email tidak valid",Toast.LENGTH_SHORT).show();
            return;
        }

        // With a null type the else branch also uses registerWithToken, so a missing "type" extra
        // behaves like any non-"sosmed" type.
        if (type != null) {
            if (type.equals("sosmed")) {
                registerAccount();
            } else
                registerWithToken();

        }else {
            registerWithToken();
        }
    }

    /**
     * The two span calls in onCreate pass "our term" and "privacy" as the phrases to link; both
     * occur in this sentence, so edits need to keep those phrases.
     */
    String termsText = "By signing up to this application, you are agree to our term and privacy";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_manual);
        // Must run before any view field is used below, since the binding class assigns them.
        ButterKnife.bind(this);
        session = new SessionManager(RegisterManual.this,this);
        firebaseAuth = FirebaseAuth.getInstance();

        // setCompoundDrawables uses the drawable's existing bounds, so setBounds is needed for the
        // icon to show. The 30x30 pixel bounds set the drawn size, not the 24dp from sizeDp. The
        // same pattern repeats for email and both password fields.
        IconicsDrawable ti = new IconicsDrawable(this, FontAwesome.Icon.faw_user_md)
                .color(Color.parseColor("#007c70")).sizeDp(24);
        ti.setBounds(0,0,30,30);
        txt_name.setCompoundDrawables(ti,null,null,null);

        IconicsDrawable tiemail = new IconicsDrawable(this, FontAwesome.Icon.faw_envelope)
                .color(Color.parseColor("#007c70")).sizeDp(24);
        tiemail.setBounds(0,0,30,30);
        txt_email.setCompoundDrawables(tiemail,null,null,null);

        IconicsDrawable tiPass = new IconicsDrawable(this, FontAwesome.Icon.faw_lock)
                .color(Color.parseColor("#007c70")).sizeDp(24);
        tiPass.setBounds(0,0,30,30);
        txt_password.setCompoundDrawables(tiPass,null,null,null);

        IconicsDrawable tiPassConf = new IconicsDrawable(this, FontAwesome.Icon.faw_lock)
                .color(Color.parseColor("#007c70")).sizeDp(24);
        tiPassConf.setBounds(0,0,30,30);
        txt_password_confirmation.setCompoundDrawables(tiPassConf,null,null,null);
        // Read here only for utm_content; the register methods read the full set again when
        // sending.
        SharedPreferences share = getSharedPreferences("REF",MODE_PRIVATE);

        String utm_content = share.getString("utm_content","");
        // Each span opens ViewWeb, which receives the page title and address as "title" and "url"
        // extras.
        AppUtils.setClickableSpan(txt_syarat, termsText, "our term", new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterManual.this, ViewWeb.class);
                intent.putExtra("title","Terms and Condition");
                intent.putExtra("url","https://www.shop.example/terms-condition");
                startActivity(intent);
            }
        });

        AppUtils.setClickableSpan(txt_syarat, termsText, "privacy", new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterManual.this, ViewWeb.class);
                intent.putExtra("title","Privacy and Policy");
                intent.putExtra("url","https://www.shop.example/privacy");
                startActivity(intent);
            }
        });

        // A referral code from the install campaign replaces the sponsor field
        if (!utm_content.equals(""))
        {
            // Hiding the field keeps its text, so the campaign value is still sent as "sponsor" by
            // both register methods.
            txt_sponsor.setVisibility(View.GONE);
            txt_sponsor.setText(utm_content);
        }

        Intent intent = getIntent();
        try {

            // An email passed in by the caller is locked, so the account is created with that
            // address.
            if (intent.getStringExtra("email") != null )
            {
                txt_email.setText(intent.getStringExtra("email"));
                txt_email.setEnabled(false);
            }

            if (intent.getStringExtra("name") != null )
            {
                txt_name.setText(intent.getStringExtra("name"));
            }

            // token, phoneNumber and type are only assigned when their extras exist; otherwise
            // they stay null for the rest of this screen.
            if (intent.getStringExtra("token")!= null)
            {
                token = intent.getStringExtra("token");
            }

            if (intent.getStringExtra("phone_number")!= null)
            {
                phoneNumber = intent.getStringExtra("phone_number");
            }

            if (intent.getStringExtra("type")!= null)
            {
                type = intent.getStringExtra("type");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
