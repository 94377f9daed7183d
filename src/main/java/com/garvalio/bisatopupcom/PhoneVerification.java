/*
 * Activity that collects a phone number, checks it and passes it on to the verification-method
 * screen. On creation it binds the views, links the number field to the country code picker and
 * builds an auto-managed Google API client for the Credentials API. Once the client connects, a
 * phone-number hint picker is launched, and a number the user picks is written back into the
 * country code picker through onActivityResult. The next button validates the picker's full number
 * with libphonenumber and, if it is valid, starts VerificationMethodActivity with that number; the
 * back button just finishes.
 */
package com.garvalio.bisatopupcom;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.util.AppUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.hbb20.CountryCodePicker;

public class PhoneVerification extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = PhoneVerification.class.getSimpleName();
    private GoogleApiClient apiClient;
    /**
     * Guards onConnected so the hint picker is requested at most once per activity instance, even
     * if the client connects again.
     */
    private boolean hintRequested = false;

    @BindView(R.id.txt_phone_number)
    EditText txt_phone_number;

    @BindView(R.id.ccp)
    CountryCodePicker ccp;

    /**
     * Builds a hint request that asks for phone-number identifiers with a cancellable picker, then
     * launches it for a result under request code 1010, which onActivityResult matches. If the
     * intent cannot be sent, the failure is only logged.
     */
    private void requestPhoneHint() {
        HintRequest.Builder builder = new HintRequest.Builder();

        CredentialPickerConfig.Builder conf_builder = new CredentialPickerConfig.Builder();
        conf_builder.setShowCancelButton(true);
        builder.setHintPickerConfig(conf_builder.build());
        builder.setPhoneNumberIdentifierSupported(true);

        HintRequest hintRequest = builder.build();


        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), 1010, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Could not start hint picker Intent", e);
        }
    }

    /**
     * Returns false instead of throwing when libphonenumber cannot parse the input. Because next
     * passes the number with its leading plus, the country is read from the number itself.
     */
    public boolean isValidNumber(String numberToParse, String countryCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            return phoneUtil.isValidNumber(phoneUtil.parse(numberToParse, countryCode));
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return false;
    }

    @OnClick(R.id.btn_back)
    public void back(){
        finish();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The picker is opened 500 ms after the client first connects, not at once.
        if (hintRequested) {
            return;
        }
        hintRequested = true;
        new Handler().postDelayed(
                () -> { requestPhoneHint(); },
                500
        );
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @OnClick(R.id.btn_next)
    public void next(){
        if(!isValidNumber(ccp.getFullNumberWithPlus(), ccp.getSelectedCountryCode())){
            showMessage("Invalid Phone number");
        }
        else {
            AppUtils.hideKeyboard(this);

            Intent intent = new Intent(this, VerificationMethodActivity.class);
            // The same plus-prefixed full number that passed validation is sent on. This activity
            // is not finished, so going back returns here.
            intent.putExtra("phone", ccp.getFullNumberWithPlus());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);

                // get phone number
                String phone_number = credential.getId().replace("-", "").replace(" ", "");
                // Dashes and spaces are stripped from the credential id first, so "+1 555-0100"
                // becomes "+15550100". Setting it as the full number lets the picker split off the
                // country code.
                ccp.setFullNumber(phone_number);
                txt_phone_number.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        ButterKnife.bind(this);
        txt_phone_number.requestFocus();
        // Registering the field makes the picker treat its text as the carrier part, so
        // getFullNumberWithPlus combines the selected country code with it.
        ccp.registerCarrierNumberEditText(txt_phone_number);

        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
        apiClientBuilder.addConnectionCallbacks(this);
        // Auto-management connects and disconnects the client with this activity's lifecycle and
        // routes connection failures to onConnectionFailed.
        apiClientBuilder.enableAutoManage(this, this);

        apiClientBuilder.addApi(Auth.CREDENTIALS_API);
        apiClient = apiClientBuilder.build();

    }
}
