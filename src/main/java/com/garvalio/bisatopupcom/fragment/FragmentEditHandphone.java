/*
 * Changes the user's phone number in three server steps: sending a verification code to the
 * entered number, checking the code the user types, and saving the new number. The submit button
 * first asks for confirmation and, if the user has a lock PIN enabled, routes through
 * LockPinActivity, whose result reaches verifikasi via onActivityResult. A successful send hides
 * the number card and shows the code card and its buttons, and ulangi switches back. Verification
 * success chains straight into updatePhoneNumber, and its success finishes the host activity.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.LockPinActivity;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class FragmentEditHandphone extends BaseProgressFragment {
    /**
     * Cached in onCreateView to prefill the number field.
     */
    User currentUser;
    @BindView(R.id.txt_no_hp)
    protected MaterialEditText txt_no_hp;
    @BindView(R.id.txt_code)
    protected MaterialEditText txt_code;
    @BindView(R.id.btn_submit)
    protected FancyButton btn_submit;
    @BindView(R.id.layout_btn_verifikasi)
    protected LinearLayout layout_btn_verifikasi;
    @BindView(R.id.layout_verifikasi)
    protected CardView layout_verifikasi;
    @BindView(R.id.layout_input_nomor)
    protected CardView layout_input_nomor;
    @BindView(R.id.btn_ulangi)
    protected FancyButton btn_ulangi;



    /**
     * Final step, called from verifyCode once the code is accepted: posts the trimmed number and
     * code to /user/update-nohp. Success shows the server message and finishes the activity; an
     * error reply only shows its message and leaves the code screen open.
     */
    public void updatePhoneNumber() {
        User user = User.getUser();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        try {
            RequestParams params = new RequestParams();

            params.put("phone_number", txt_no_hp.getText().toString().trim());
            params.put("kode", txt_code.getText().toString().trim());

            ApiClient.postSecureOrUpload("/user/update-nohp", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    progressDialog.dismiss();

                    // A body that is not JSON drops to the catch, which shows the transport
                    // error's message instead.
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("error")) {
                            String message = jsonObject.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    progressDialog.dismiss();
                    // Success bodies that cannot be parsed are only printed, with no message to
                    // the user.
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (!jsonObject.getBoolean("error")) {
                            String message = jsonObject.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            String message = jsonObject.getString("message");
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
     * Step two: posts the entered number as no_hp and the code as kode to /user/verify-code. An
     * empty code is rejected before any request; this check does not trim, so a code of only
     * spaces is sent.
     */
    public void verifyCode() {
        AppUtils.hideKeyboard(getActivity());

        if (txt_code.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Kode tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Mohon menunggu...");
            progressDialog.show();

            try {

                RequestParams params = new RequestParams();
                params.put("no_hp", txt_no_hp.getText().toString().trim());
                params.put("kode", txt_code.getText());

                ApiClient.postSecureOrUpload("/user/verify-code", params, getContext(), (new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Failure shows the transport error's message without reading the body.
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (!jsonObject.getBoolean("error")) {

                                String message = jsonObject.getString("message");
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                // Starts the save request after this dialog is dismissed;
                                // updatePhoneNumber shows its own progress dialog.
                                updatePhoneNumber();

                            } else {

                                // A rejected code is shown in an alert titled Error, and the user
                                // can retype it and try again.
                                AppUtils.showSuccessAlert(
                                        "Error",
                                        jsonObject.getString("message"),
                                        getActivity()
                                );

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bound to btn_verifikasi, which is visible only after a code has been sent.
     */
    @OnClick(R.id.btn_verifikasi)
    public void verifikasi_kodes() {
        verifyCode();
    }

    /**
     * Continues to verifikasi only when the returned result code equals REQUEST_VALIDATE_PIN and
     * the validate extra is true; any other result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == LockPinActivity.REQUEST_VALIDATE_PIN && data.getBooleanExtra("validate", false)) {
            verifikasi();
        }
    }

    /**
     * Bound to btn_submit: shows a confirm dialog warning that a code will be sent, and the
     * negative button just closes it.
     */
    @OnClick(R.id.btn_submit)
    public void validasi() {

        Drawable phoneIcon = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_sign_out)
                .sizeDp(32)
                .color(Color.WHITE);

        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.alert_error)
                .setButtonsColorRes(R.color.alert_error)
                .setIcon(phoneIcon)
                .setTitle("Konfirmasi")
                .setMessage("Pastikan nomor yang anda masukkan sudah benar, kami akan mengirimkan kode verifikasi ke nomor handphone anda")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        User user = User.getUser();
                        // Ask for the lock PIN first when the user has enabled it
                        if (user != null && user.realmGet$lock_pin_enable() != null && user.realmGet$lock_pin_enable()) {
                            Intent i = new Intent(getActivity(), LockPinActivity.class);
                            i.putExtra("request_code", LockPinActivity.REQUEST_VALIDATE_PIN);
                            i.setAction("Masukkan PIN");
                            startActivityForResult(i, LockPinActivity.REQUEST_VALIDATE_PIN);
                        } else {
                            // A null user or a null lock_pin_enable flag counts as no PIN and goes
                            // straight to sending the code.
                            verifikasi();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();


    }

    /**
     * Step one: rejects a blank or whitespace-only number, otherwise posts the trimmed number to
     * /user/kirim-verifikasi.
     */
    public void verifikasi() {
        if (txt_no_hp.getText().toString().trim().equals("")) {
            Toast.makeText(getActivity(), "Nomor Handphone tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else {
            User user = User.getUser();
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            try {
                RequestParams params = new RequestParams();

                params.put("phone_number", txt_no_hp.getText().toString().trim());

                ApiClient.postSecureOrUpload("/user/kirim-verifikasi", params, getContext(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        progressDialog.dismiss();

                        // Same failure handling as the save step: the server message when error is
                        // true, the transport message when the body is not JSON.
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getBoolean("error")) {
                                String message = jsonObject.getString("message");
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (!jsonObject.getBoolean("error")) {
                                String message = jsonObject.getString("message");
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                // Success swaps the number card for the code card and shows the
                                // verify and retry buttons; ulangi restores the earlier
                                // visibility.
                                layout_verifikasi.setVisibility(View.VISIBLE);
                                btn_ulangi.setVisibility(View.VISIBLE);
                                btn_submit.setVisibility(View.GONE);
                                layout_input_nomor.setVisibility(View.GONE);
                                layout_btn_verifikasi.setVisibility(View.VISIBLE);
                            } else {
                                String message = jsonObject.getString("message");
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
     * Returns to number entry so the user can change the number and request a new code; the typed
     * code is left in its field.
     */
    @OnClick(R.id.btn_ulangi)
    public void ulangi() {
        layout_verifikasi.setVisibility(View.GONE);
        layout_input_nomor.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        btn_ulangi.setVisibility(View.GONE);
        layout_btn_verifikasi.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_handphone, container, false);
        ButterKnife.bind(this, rootView);

        // User.getUser() must return a user here, because its phone number is read at once.
        currentUser = User.getUser();

        txt_no_hp.setText(currentUser.realmGet$phone_number());

        // The code card and its two buttons start hidden until a code has been sent.
        layout_verifikasi.setVisibility(View.GONE);
        btn_ulangi.setVisibility(View.GONE);
        layout_btn_verifikasi.setVisibility(View.GONE);

        return rootView;
    }
}
