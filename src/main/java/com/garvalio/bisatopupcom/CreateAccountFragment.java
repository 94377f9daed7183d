/*
 * onCreateView builds the view, keeps the three fields and wires the button. createAccount
 * validates the input, posts it, and on success stores the returned user before moving on to the
 * phone-number step in MainLayout. Server-side rejections arrive in onSuccess with error set,
 * while onFailure covers transport or HTTP failures.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Sign-up form of the older sign-in screen, prefilled with the "email" and "name" arguments when
 * given. It registers the account (/user/register-acc) and goes on to the phone number, as
 * RegisterManual does.
 */
public class CreateAccountFragment extends Fragment {
    private EditText txtName;
    private EditText txtEmail;
    private EditText txtPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_account, container, false);
        txtName = view.findViewById(R.id.txt_name);
        txtEmail = view.findViewById(R.id.txt_email);
        txtPassword = view.findViewById(R.id.txt_password);
        Bundle args = getArguments();
        // Without arguments the fields start empty; a missing key gives setText(null), which also
        // leaves the field empty.
        if (args != null) {
            txtName.setText(args.getString("name"));
            txtEmail.setText(args.getString("email"));
        }
        view.findViewById(R.id.create_account).setOnClickListener(v -> createAccount());
        return view;
    }

    private void createAccount() {
        String name = txtName.getText().toString().trim();
        String email = txtEmail.getText().toString().trim();
        // Name and email are trimmed but the password is sent as typed, so a password of only
        // spaces passes the check.
        String password = txtPassword.getText().toString();
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            Toast.makeText(getActivity(), "Nama, email dan password harus diisi", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("email", email);
        params.put("password", password);
        ApiClient.postSecureOrUpload("/user/register-acc", params, getContext(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject body = new JSONObject(response);
                    // A successful reply can still be a rejection: the body's error flag decides,
                    // and its message is shown as is.
                    if (body.getBoolean("error")) {
                        Toast.makeText(getActivity(), body.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject data = body.getJSONObject("data");
                    // Name and email come from the server's data object, and the key comes from
                    // the top level of the body.
                    User.createUser(data.getString("name"), data.getString("email"), body.getString("key"));
                    // This fragment's activity is not finished, so Back returns to the form.
                    startActivity(new Intent(getActivity(), MainLayout.class).setAction("phone_number_input"));
                } catch (Exception e) {
                    // A missing field or malformed JSON only logs the stack trace; the user sees
                    // no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Toast.makeText(getActivity(), "Pendaftaran gagal, silahkan coba lagi", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
