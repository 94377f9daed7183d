/*
 * Collects a phone number, confirms it in a dialog, posts it with the account email to
 * "/user/register-phone", and on a success reply stores it on the local User record before opening
 * MainLayout with the "verifikasi_phone" action. onCreateView must run first because it binds
 * txt_nomor_handphone and fills user and email, which btn_continue and registerPhone later read.
 * The email comes from the stored User when one exists and from the "email" fragment argument
 * otherwise. The JSON "error" flag in the reply, not the HTTP status, decides between saving the
 * number and showing the server's message.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.SessionManager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class InputPhoneNumber extends BaseProgressFragment {
    @BindView(R.id.txt_nomor_handphone)
    protected TextView txt_nomor_handphone;
    /**
     * Stored User from User.getUser(), or null when none is stored; the success handler creates
     * one in that case.
     */
    User user;
    /**
     * Email sent with the request and written to the User; stays null when there is neither a
     * stored User nor an "email" argument.
     */
    String email = null;
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_phone, container, false);
        ButterKnife.bind(this, view);

        View rootView =view;
        Bundle bn = this.getArguments();

        // The keyboard is forced visible only if the field accepted focus.
        if (txt_nomor_handphone.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        this.user = User.getUser();
        SessionManager loginCallback = new SessionManager(getContext(), getActivity());
        if(user != null){
            this.email = user.realmGet$email();
        }else{
            try{
                // With no arguments bn is null and this call throws; the exception is caught and
                // email stays null.
                this.email = bn.getString("email");
            }catch (Exception e){

            }
        }
        return rootView;
    }

    @OnClick(R.id.btn_continue)
    public void btn_continue(){
        // trim is used only for the empty check, so surrounding spaces are kept in what is shown,
        // sent and stored.
        String phone_number = txt_nomor_handphone.getText().toString();
        if(phone_number.trim().equals("")){
            Toast.makeText(getActivity(), "Nomor Handphone tidak boleh kosong", Toast.LENGTH_SHORT).show();

        }else{
            IconicsDrawable iconicsPhone = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_phone)
                    .sizeDp(24)
                    .color(getResources().getColor(R.color.white));
            // The message shows the input after a "+62" prefix, so input 8123 reads "+628123";
            // only the OK button calls registerPhone, and the "no" button has no listener.
            LovelyStandardDialog dialog = new LovelyStandardDialog(getActivity())
                    .setTopColorRes(R.color.alert_error)
                    .setButtonsColorRes(R.color.alert_error)
                    .setIcon(iconicsPhone)
                    .setTitle("Konfirmasi")
                    .setMessage("Apakah Nomor handphone anda dengan nomor +62"+phone_number+" sudah benar?")
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            registerPhone();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null);
            dialog.show();
        }
    }

    public void registerPhone(){
        // The progress dialog is dismissed first thing in both callbacks, before the reply is
        // parsed.
        final ProgressDialog loadingBar = new ProgressDialog(getActivity());
        loadingBar.setMessage("Loading...");
        loadingBar.show();
        try {

            RequestParams params = new RequestParams();

            if(this.user != null){
                params.put("email", this.user.realmGet$email());
            }
            // This put comes after the stored user's email, so for the shared key this value is
            // the one kept; when a User exists the two match, since onCreateView copied it.
            if(this.email != null){
                params.put("email", this.email);
            }
            // The number is sent exactly as typed, without the "0" or "+62" prefix.
            params.put("phone", txt_nomor_handphone.getText().toString());

            ApiClient.sendRequest("/user/register-phone", params, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                    loadingBar.dismiss();
                    // A network or HTTP failure shows only the exception message as a toast.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    loadingBar.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws when "error" is missing, which lands in the catch
                        // below and shows nothing to the user.
                        boolean error = jsonObject.getBoolean("error");
                        if (!error) {
                            realm.beginTransaction();
                            // With no stored User a new one starts with lock_pin_enable false; the
                            // stored email is overwritten only when email is non-null.
                            if (user == null) { user = new User(); user.realmSet$lock_pin_enable(false); } if(email != null) user.realmSet$email(email);
                            // Stored with a leading "0", so input 8123 is saved as "08123".
                            user.realmSet$phone_number("0"+txt_nomor_handphone.getText().toString());
                            // copyToRealmOrUpdate inserts a new User or updates the row with the
                            // same primary key.
                            realm.copyToRealmOrUpdate(user);
                            realm.commitTransaction();


                            Intent mainLayout = new Intent(getActivity(), MainLayout.class);
                            mainLayout.setAction("verifikasi_phone");
                            startActivity(mainLayout);

                        } else {
                            // When the server reports an error, only its "message" is shown and
                            // nothing is saved.
                            String message = jsonObject.getString("message");
                            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
