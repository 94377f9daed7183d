/*
 * Lets the user send a support message with a subject, which may be prefilled from the fragment's
 * arguments. btn_submit opens a confirmation dialog, and its OK button calls submitSupport, which
 * shows a progress dialog and posts the subject and body. Both callbacks dismiss the progress
 * dialog and read a JSON body with an error flag and a message. Success shows a dialog whose OK
 * does nothing further, errors show toasts, and the fragment stays open either way.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class FragmentSupport extends BaseProgressFragment {
    @BindView(R.id.btn_submit) protected FancyButton btn_submit;
    @BindView(R.id.txt_subject) protected EditText txt_subject;
    @BindView(R.id.txt_body) protected EditText txt_body;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.fragment_support_ticket, container, false);
        ButterKnife.bind(this, v);
        // getArguments() is null when the fragment was created without arguments. The getString
        // call then throws inside the try, the catch swallows it, and the subject stays empty.
        Bundle arg = getArguments();
        try {
            // A missing "subject" key yields "", so the field is simply left blank.
            String subject = arg.getString("subject", "");
            txt_subject.setText(subject);
            // When a subject was supplied, focus moves to the body so the user can start typing
            // the message straight away.
            if(!txt_subject.getText().toString().equals("")) {
                txt_body.requestFocus();
            }
        }catch (Exception e) { e.printStackTrace();}
        return v;
    }

    /**
     * Only konfirmasi's OK button calls this. No field is checked for emptiness, so blank subject
     * or body text is sent as is.
     */
    public void submitSupport() {
        final ProgressDialog dlg = new ProgressDialog(getActivity());
        dlg.setIndeterminate(true);
        dlg.setMessage("Loading...");
        dlg.show();

        try {
            // The raw CharSequence values of both fields are sent untrimmed.
            final RequestParams params = new RequestParams();
            params.put("subject", txt_subject.getText());
            params.put("body", txt_body.getText());
            // This call only queues the request. The handlers below run after the reply, with the
            // progress dialog still showing until then.
            ApiClient.postSecureOrUpload("/profile/support", params,getContext(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    dlg.dismiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        // A missing or non-boolean error key throws into the catch below, which
                        // prints the trace and shows nothing.
                        boolean error = response.getBoolean("error");
                        if (!error) {
                            String message = response.getString("message");
                            IconicsDrawable icon = new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_check_circle)
                                    .sizeDp(32)
                                    .color(Color.WHITE);
                            new LovelyStandardDialog(getActivity())
                                    .setTopColorRes(R.color.colorSukses)
                                    .setButtonsColorRes(R.color.colorSukses)
                                    .setIcon(icon)
                                    .setTitle("Sukses")
                                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                                        // OK runs no action here, so the form keeps its text after
                                        // a successful send.
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .setMessage(message)
                                    .show();
                        } else {
                            // With error true, the server's message is toasted and the entered
                            // text is kept for another try.
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) { e.printStackTrace();}

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A null body after a network error, or a non-JSON body, throws into the
                    // catch, which shows a generic failure message. The server message appears
                    // when error is true.
                    dlg.dismiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        boolean error = response.getBoolean("error");
                        if (error) {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Gagal mengirim tiket", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e) { e.printStackTrace();}
    }
    /**
     * Bound to btn_submit, this puts a yes/no step in front of sending. Only the OK button reaches
     * submitSupport.
     */
    @OnClick(R.id.btn_submit)
    public void konfirmasi() {
        IconicsDrawable icon = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_info)
                .sizeDp(32)
                .color(Color.WHITE);
        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.colorSukses)
                .setButtonsColorRes(R.color.colorSukses)
                .setIcon(icon)
                .setTitle("Konfirmasi")
                .setMessage("Apakah anda yakin?")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitSupport();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
