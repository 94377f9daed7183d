/*
 * Phone-number verification screen: the user types a code into an OtpView, and the fragment posts
 * it to /user/verify-phone along with the stored email and phone number. On a successful reply it
 * logs a completed-registration event and saves the user and login data. It then chains to
 * /user/register-user, whose success finishes the activity and redirects home. A resend button
 * posts to /user/resend-code and is locked behind a countdown that grows with each accepted
 * resend. The Realm handle comes from BaseProgressFragment, but each request shows its own
 * ProgressDialog.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.freshchat.consumer.sdk.Freshchat;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mukesh.OtpView;

import cz.msebera.android.httpclient.Header;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class VerifyPhoneNumber extends BaseProgressFragment {
    @BindView(R.id.txt_verifikasi) protected TextView txt_verifikasi;
    @BindView(R.id.txt_code) protected OtpView txt_code;
    @BindView(R.id.btn_reset) protected FancyButton btn_reset;

    /**
     * Loaded from User.getUser in onCreateView; resendCode and verifyPhone read the email and
     * phone they send from it.
     */
    User user;
    AppEventsLogger eventsLogger;
    SessionManager verificationListener;

    /**
     * Minutes in the next resend countdown; starts at 1 and grows by 1 after each resend the
     * server accepts.
     */
    private int resendCount = 1;

    private CountDownTimer resendTimer;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);

        getArguments();

        // requestFocus returns true only when the OTP field actually took focus, and only then is
        // the soft keyboard forced visible.
        if(txt_code.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        user = User.getUser();
        verificationListener = new SessionManager(getContext(), getActivity());
        eventsLogger = AppEventsLogger.newLogger(getActivity());
        String message = "Kami sudah mengirim kode verifikasi ke nomor handphone anda.";

        txt_verifikasi.setText(AppUtils.htmlToSpanned(message));
        // The first countdown runs for resendCount = 1 minute, so resend stays disabled for 60
        // seconds on entry.
        startResendTimer();

        txt_code.simulateDeletePress();

        // A separate local User read straight from Realm. It shadows the field and is used only to
        // store the device id.
        User user = realm.where(User.class).findFirst();

        if (user != null) {
            // Writes to a managed Realm object must happen inside a transaction, so the device id
            // update is wrapped in begin and commit.
            realm.beginTransaction();
            user.realmSet$device_id(AppUtils.getDeviceId(getActivity()));
            realm.copyToRealmOrUpdate(user);
            realm.commitTransaction();
        }

        return view;
    }

    @Override public void onDestroyView() {
        // Cancelling here stops onTick and onFinish from touching btn_reset once the view is gone.
        // resendTimer is then nulled so a repeat call does nothing.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btn_reset)
    public void reset(){
        resendCode();
    }

    @OnClick(R.id.bantuan)
    public void bantuan(){
        Freshchat.showConversations(getContext());
    }

    @OnClick(R.id.btn_continue)
    public void btn_continue(){
        // An all-whitespace code counts as empty and stops here with a toast; no request is sent.
        if(txt_code.getOTP().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Kode verifikasi tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else {
            verifyPhone();
        }
    }

    public void resendCode(){

        AppUtils.hideKeyboard(getActivity());

        // The resend request carries whatever is currently in the OTP field as code, alongside
        // email and phone.
        String code = txt_code.getOTP();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("phone", user.realmGet$phone_number());
            params.put("code", code);

            ApiClient.postSecureOrUpload("/user/resend-code", params, getContext(), new TextHttpResponseHandler() {
                @Override public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    progressDialog.dismiss();
                    // On a network or HTTP failure the resend counter and timer are left
                    // unchanged, so the button stays enabled for another try.
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();

                }

                @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        // The server reports the outcome in a boolean error field of the body;
                        // false means the code was resent.
                        if (!response.getBoolean("error")) {

                            // Incrementing before startResendTimer lengthens the new countdown:
                            // after the first accepted resend it runs 2 × 60000 = 120000 ms.
                            resendCount++;

                            startResendTimer();

                            String msg = response.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                        } else {
                            String msg = response.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing field is only logged, and the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startResendTimer() {

        // Disabled for the whole countdown and re-enabled only in onFinish.
        btn_reset.setEnabled(false);

        // Total length is resendCount minutes with a tick every second. For example, resendCount 3
        // gives 180000 ms, and the label counts down from about 180.
        resendTimer = new CountDownTimer(resendCount * 60000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the remaining milliseconds, so integer division by 1000 shows the whole
                // seconds left.
                btn_reset.setText("Kirim Ulang ( " + (l / 1000) + " )");
            }

            @Override
            public void onFinish() {
                btn_reset.setEnabled(true);
                btn_reset.setText("Kirim Ulang");
            }
        }.start();
    }

    public void verifyPhone() {

        AppUtils.hideKeyboard(getActivity());

        String code = txt_code.getOTP();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("phone", user.realmGet$phone_number());
            params.put("code", code);

            ApiClient.postSecureOrUpload("/user/verify-phone", params, getContext(), new TextHttpResponseHandler() {
                @Override public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        // On success the reply must hold a data object with name and email, plus a
                        // top-level key. Any missing field throws into the catch below, and the
                        // flow stops there.
                        if (!response.getBoolean("error")) {
                            Bundle logData = new Bundle();
                            logData.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Nama : "+ response.getJSONObject("data").getString("name") + ", Email : " + response.getJSONObject("data").getString("email"));
                            // Logged with a value of 0, with the name and email packed into the
                            // content-type parameter.
                            eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 0, logData);
                            Toast.makeText(getContext(), "Selamat datang, " + response.getJSONObject("data").getString("name"), Toast.LENGTH_LONG).show();
                            // createUser must store the returned key, name and email before
                            // registerUser runs, because registerUser reads the user back through
                            // User.getUser.
                            User.createUser(response.getJSONObject("data").getString("name"), response.getJSONObject("data").getString("email"), response.getString("key"));
                            // The third saveLogin argument is always an empty string here.
                            verificationListener.saveLogin(
                                    response.getJSONObject("data").getString("name"),
                                    response.getJSONObject("data").getString("email"), "");
                            registerUser();
                        } else {
                            String msg = response.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
     * Second step after verification: sends the email, the name, the stored preference value as
     * token, and the device id to /user/register-user.
     */
    private void registerUser() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        User user = User.getUser();
        String token = AppUtils.getPreferenceValue(getContext());

        try {
            RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("name", user.realmGet$fullname());
            params.put("token", token);
            params.put("device_id", AppUtils.getDeviceId(getActivity()));

            ApiClient.postSecureOrUpload("/user/register-user", params, getContext(), new TextHttpResponseHandler() {
                @Override public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    // A failure only dismisses the dialog; the activity stays open and shows no
                    // message.
                    progressDialog.dismiss();
                }

                @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();
                    try {

                        // Finishes this activity first, then asks SessionManager to open the home
                        // screen.
                        getActivity().finish();
                        verificationListener.redirectToHome();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
