/*
 * Runs a password reset on one screen in three steps: phone number, then code, then new password.
 * verifikasi posts the number; on success it swaps the number section for the code section and
 * starts a 60-second resend lock. verifyCode posts the number and code and, on success, reveals
 * the password section. ubah_password posts the number, code and both passwords and closes the
 * activity on success. Each request rereads txt_no_hp and txt_code at send time, and onDestroyView
 * cancels any running countdown.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

/**
 * The current step is tracked only through section visibility; no field records which requests
 * have succeeded.
 */
public class FragmentForgotPassword extends BaseProgressFragment {
    /**
     * Shared by startResendTimer and onDestroyView. It is null before the first successful send
     * and after onDestroyView, but it is not cleared when a countdown simply finishes.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.layout_verifikasi)
    protected LinearLayout layout_verifikasi;
    @BindView(R.id.layout_input_number)
    protected LinearLayout layout_input_number;

    @BindView(R.id.layout_ubah_password)
    protected LinearLayout layout_ubah_password;

    @BindView(R.id.btn_ulangi)
    protected FancyButton btn_ulangi;
    @BindView(R.id.btn_kirim_ulangi)
    protected FancyButton btn_kirim_ulangi;
    @BindView(R.id.txt_pwd)
    MaterialEditText txt_pwd;
    @BindView(R.id.txt_pwd_conf)
    MaterialEditText txt_pwd_conf;
    @BindView(R.id.txt_no_hp)
    EditText txt_no_hp;
    @BindView(R.id.txt_code)
    protected MaterialEditText txt_code;
    @BindView(R.id.txt_tunggu)
    TextView txt_tunggu;

    /**
     * Returns to number entry without touching the timer or txt_code, so a countdown that is
     * already running continues.
     */
    @OnClick(R.id.btn_ulangi)
    public void ulangi() {
        layout_verifikasi.setVisibility(View.GONE);
        layout_input_number.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the number request, which on success restarts the countdown.
     */
    @OnClick(R.id.btn_kirim_ulangi)
    public void kirim_ulangi() {
        verifikasi();
    }

    public void startResendTimer() {

        // A running countdown is cancelled first, so only one timer updates txt_tunggu at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        btn_kirim_ulangi.setVisibility(View.GONE);
        txt_tunggu.setVisibility(View.VISIBLE);
        // The countdown lasts sixty seconds with a tick each second. The tick text shows whole
        // seconds by integer division, so 42500 ms shows 42. On finish, the wait text hides and
        // btn_kirim_ulangi returns.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                txt_tunggu.setText("Mohon tunggu ( " + millisUntilFinished / 1000 + " ) untuk kirim ulang.");
            }

            public void onFinish() {
                txt_tunggu.setVisibility(View.GONE);
                btn_kirim_ulangi.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @OnClick(R.id.btn_verifikasi)
    public void verifikasi_kodes() {
        verifyCode();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        ButterKnife.bind(this, view);

        // The code and password sections start hidden, and each is revealed only by a successful
        // earlier request.
        layout_verifikasi.setVisibility(View.GONE);
        layout_ubah_password.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick and onFinish from touching views of a layout that is being
        // torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btn_submit)
    public void verifikasi() {

        // An empty trimmed number stops with a toast before any request is sent.
        final String no_hp = txt_no_hp.getText().toString().trim();

        if (no_hp.equals("")) {
            Toast.makeText(getActivity(), "Nomor Handphone tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else {

            User.getUser();
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setIndeterminate(true);
            dialog.setMessage("Loading...");
            dialog.show();

            try {

                RequestParams param = new RequestParams();
                param.put("phone_number", txt_no_hp.getText().toString().trim());

                // The reply decides the next screen. If error is false, the message is shown,
                // number entry hides, the code section and btn_ulangi appear, and the resend lock
                // starts. If error is true, only the message is shown.
                ApiClient.postSecureOrUpload("/user/kirim-kode-verifikasi", param, getContext(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dialog.dismiss();
                        try {
                            JSONObject response = new JSONObject(responseString);
                            if (response.getBoolean("error")) {
                                String message = response.getString("message");
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            if (!jsonResponse.getBoolean("error")) {
                                String message = jsonResponse.getString("message");
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                layout_verifikasi.setVisibility(View.VISIBLE);
                                btn_ulangi.setVisibility(View.VISIBLE);
                                layout_input_number.setVisibility(View.GONE);
                                layout_verifikasi.setVisibility(View.VISIBLE);
                                startResendTimer();
                            } else {
                                String message = jsonResponse.getString("message");
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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
    }



    /**
     * The checks stop at the first failure: password empty, confirmation empty, then the two not
     * equal. Only matching, non-empty entries reach the request.
     */
    @OnClick(R.id.btn_ubah_password)
    public void ubah_password() {
        AppUtils.hideKeyboard(getActivity());

        if (txt_pwd.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Password tidak boleh kosong", Toast.LENGTH_SHORT).show();
            return;
        }
        if (txt_pwd_conf.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Password konfimasi tidak boleh kosong", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!txt_pwd_conf.getText().toString().equals(txt_pwd.getText().toString())) {
            Toast.makeText(getActivity(), "Password harus sama", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Mohon menunggu...");
        dialog.show();
        try {
            RequestParams param = new RequestParams();
            // The number and code are read again from their fields at this point; the passwords
            // and code are sent untrimmed.
            param.put("no_hp", txt_no_hp.getText().toString().trim());
            param.put("password", txt_pwd.getText());
            param.put("password_confirm", txt_pwd_conf.getText());
            param.put("kode", txt_code.getText());


            ApiClient.postSecureOrUpload("/user/ubah-password", param, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // If error is false, the message is shown and the activity finishes. If
                        // error is true, the message is shown and the form stays for another try.
                        if (!jsonResponse.getBoolean("error")) {
                            String message = jsonResponse.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            String message = jsonResponse.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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
     * Reached from btn_verifikasi through verifikasi_kodes. An empty code stops with a toast
     * before any request is sent.
     */
    public void verifyCode() {

        AppUtils.hideKeyboard(getActivity());

        if (txt_code.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Kode tidak boleh kosong", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Mohon menunggu...");
        dialog.show();
        try {
            RequestParams param = new RequestParams();
            param.put("no_hp", txt_no_hp.getText().toString().trim());
            param.put("kode", txt_code.getText());


            ApiClient.postSecureOrUpload("/user/verify-code", param, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // If error is false, the code section hides and the password section
                        // appears. If error is true, the message goes to an
                        // AppUtils.showSuccessAlert dialog titled Error, and the code section
                        // stays open.
                        if (!jsonResponse.getBoolean("error")) {
                            String message = jsonResponse.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            layout_verifikasi.setVisibility(View.GONE);
                            layout_ubah_password.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.showSuccessAlert("Error", jsonResponse.getString("message"), getActivity());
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
}
