/*
 * Shows the current user's profile for editing and posts the changes. onCreateView binds views
 * through ButterKnife and fills them from User.getUser(), showing txt_nama_agen only when is_agent
 * is 1. Tapping txt_tgl_lahir opens a date picker seeded from the field's dd-MM-yyyy text, and
 * onDateSet writes the choice back in that layout. The submit button runs validasi, which checks
 * name and email before updateProfile sends the form; a success reply closes the host activity.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * The fragment registers itself as the picker's OnDateSetListener, so the dialog built in
 * show_date reports back through onDateSet.
 */
public class FragmentEditProfile extends BaseProgressFragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.txt_email)
    protected MaterialEditText txt_email;
    @BindView(R.id.txt_nama)
    protected MaterialEditText txt_nama;
    @BindView(R.id.txt_nama_agen)
    protected MaterialEditText txt_nama_agen;
    @BindView(R.id.txt_tgl_lahir)
    protected MaterialEditText txt_tgl_lahir;
    @BindView(R.id.rd_male)
    protected RadioButton rd_male;
    @BindView(R.id.rd_female)
    protected RadioButton rd_female;
    /**
     * Cached in onCreateView, and read only there.
     */
    User user;

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. For example, day 5, month index 0 and year 1990
        // give 05-01-1990, which is the same dash-separated layout that show_date splits.
        String date = String.format("%02d", dayOfMonth) + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + year;
        txt_tgl_lahir.setText(date);
    }

    public void updateProfile() {
        User.getUser();
        // The dialog is dismissed at the start of both response callbacks, so it stays up for the
        // whole request.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("Loading...");
        dialog.show();

        try {
            RequestParams param = new RequestParams();
            // The text values are sent trimmed, and txt_nama_agen is sent even when onCreateView
            // has hidden it.
            param.put("email", txt_email.getText().toString().trim());
            param.put("nama", txt_nama.getText().toString().trim());
            param.put("nama_agen", txt_nama_agen.getText().toString().trim());
            param.put("tgl_lahir", txt_tgl_lahir.getText().toString().trim());


            // The choice is binary: any state other than rd_male checked, including neither button
            // checked, is sent as female.
            if (rd_male.isChecked()) {
                param.put("jenis_kelamin", "male");
            } else {
                param.put("jenis_kelamin", "female");
            }

            // The reply arrives in a callback after updateProfile has returned, so the outer try
            // covers only building and sending the request.
            ApiClient.postSecureOrUpload("/user/update-profile", param, getContext(), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dialog.dismiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        // A failed response may still carry a JSON body. Only error true shows its
                        // message. A body that does not parse shows a generic failure message;
                        // error false does nothing.
                        if (!response.getBoolean("error")) {

                        } else {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Gagal memperbarui profil", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // The outcome comes from the body's error flag. When it is false, the
                        // message is shown and the activity finishes; when it is true, only the
                        // message is shown and the form stays open. A body that does not parse is
                        // only logged.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        ButterKnife.bind(this, view);

        user = User.getUser();

        txt_nama.setText(user.realmGet$fullname());
        txt_email.setText(user.realmGet$email());
        if(user.realmGet$is_agent() == 1) {
            txt_nama_agen.setVisibility(View.VISIBLE);
            txt_nama_agen.setText(user.realmGet$nama_agen());
        } else {
            txt_nama_agen.setVisibility(View.GONE);
        }

        // A date stored as empty or as the literal text null leaves the field blank, so show_date
        // then opens on today.
        if (!user.realmGet$tgl_lahir().isEmpty() && !user.realmGet$tgl_lahir().equals("null")) {
            txt_tgl_lahir.setText(user.realmGet$tgl_lahir());
        }
        // Any value other than male, including an empty one, checks rd_female.
        if (user.realmGet$jenis_kelamin().equals("male")) {
            rd_male.setChecked(true);
        } else {
            rd_female.setChecked(true);
        }
        return view;
    }

    @OnClick(R.id.txt_tgl_lahir)
    public void show_date() {
        // The picker starts on today unless the field holds text. For 05-01-1990, the split gives
        // day 5, month index 0 (1 minus 1) and year 1990.
        Calendar now = Calendar.getInstance();
        String tgl = txt_tgl_lahir.getText().toString().trim();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                FragmentEditProfile.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        if (!tgl.isEmpty()) {
            String[] parseDate = tgl.split("-");
            // Text without three numeric parts throws here, and the empty catch keeps the
            // today-based dialog built above.
            try {
                dpd = DatePickerDialog.newInstance(
                        FragmentEditProfile.this,
                        Integer.parseInt(parseDate[2]),
                        Integer.parseInt(parseDate[1]) - 1,
                        Integer.parseInt(parseDate[0])
                );
            } catch (Exception e) {
            }

        }
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        // The dialog is hosted by the activity's framework fragment manager under the tag
        // Datepickerdialog.
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.btn_submit)
    public void validasi() {
        // The checks run in order: name empty, email empty, then email format. Each failure stops
        // with its own toast, and only input that passes all three reaches updateProfile.
        AppUtils.hideKeyboard(getActivity());

        String name = txt_nama.getText().toString();
        String email = txt_email.getText().toString().trim();

        if (name.equals("")) {
            Toast.makeText(getActivity(), "Nama tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else {
            if (email.equals("")) {
                Toast.makeText(getActivity(), "Email tidak boleh kosong", Toast.LENGTH_SHORT).show();
            } else {
                if (!AppUtils.isValidEmail(email)) {
                    Toast.makeText(getActivity(), "Email tidak valid", Toast.LENGTH_SHORT).show();
                } else {
                    updateProfile();
                }
            }

        }
    }
}
