/*
 * Shows the two ways a verification code can be sent to the number passed in the "phone" extra,
 * and opens CodeVerification for the chosen way. onCreate reads the number, rewrites a leading 0
 * as the +62 prefix and puts the result into both labels. sendWa and sendsms then pass that
 * rewritten number on, with the intent action "wa" or "sms" naming the channel. The phoneNumber
 * field is the only state that onCreate and the click handlers share.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.jkb.vcedittext.VerificationCodeEditText;

public class VerificationMethodActivity extends AppCompatActivity {

    @BindView(R.id.txt_sms)
    TextView txt_wa,txt_sms;

    /**
     * This stays null when the activity starts without extras, and the click handlers then put
     * null into the "phone" extra.
     */
    String phoneNumber;

    @OnClick(R.id.btnBack)
    public void back()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_method);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            phoneNumber = bundle.getString("phone");

            try {
                final TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE);
                final String networkCountry = tm.getNetworkCountryIso();

                getApplicationContext().getResources().getConfiguration().locale.getCountry();

                if (phoneNumber.substring(0,1).equals("0"))
                {
                    final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    try {
                        final com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phone = phoneUtil.parse(phoneNumber, networkCountry.toUpperCase());

                        phoneUtil.isValidNumber(phone);
                        String.valueOf(phone.getNationalNumber());
                    } catch (NumberParseException e) {
                        Log.d(VerificationCodeEditText.class.getSimpleName(), "NumberParseException was thrown: " + e.toString());
                    }
                }
            } catch (Exception e) {
            }


            // Worked example: a number such as "0812…" becomes "+62812…". A number that does not
            // start with 0 is kept unchanged, so one already in +62 form passes through.
            if (phoneNumber.substring(0,1).equals("0"))
            {
                phoneNumber = "+62"+phoneNumber.substring(1);
            }

            // Both labels show the normalized number, which is the same value later sent to
            // CodeVerification.
            txt_wa.setText("Melalui Whatsapp ke "+phoneNumber);
            txt_sms.setText("Melalui SMS ke "+phoneNumber);

        }
    }

    /**
     * The intent action is how CodeVerification learns which channel was picked, here "wa". The
     * phone extra carries the normalized number.
     */
    @OnClick(R.id.rel_wa)
    public void sendWa()
    {
        Intent i = new Intent(VerificationMethodActivity.this, CodeVerification.class);
        i.setAction("wa");
        i.putExtra("phone",phoneNumber);
        startActivity(i);
    }

    /**
     * This is identical to sendWa except for the action "sms".
     */
    @OnClick(R.id.rel_sms)
    public void sendsms()
    {
        Intent i = new Intent(VerificationMethodActivity.this, CodeVerification.class);
        i.setAction("sms");
        i.putExtra("phone",phoneNumber);
        startActivity(i);
    }
}
