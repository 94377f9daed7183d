/*
 * Shows a full-screen four-digit PIN pad and returns the entered PIN to the caller. The caller
 * chooses the mode with a "request_code" extra. Each completed entry reaches the listener's
 * onComplete, which handles one of four modes. Confirm mode compares the entry with a "pin" extra.
 * Validate mode compares it with the stored user's PIN. Create mode asks for the PIN twice. Any
 * other code returns the PIN at once. pendingPin is the only state kept between entries.
 */
package com.garvalio.bisatopupcom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.database.User;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

public class LockPinActivity extends AppCompatActivity {

    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;
    /**
     * Caller puts one of these in "request_code". The same value comes back as the result code
     * instead of RESULT_OK; only Back returns RESULT_CANCELED.
     */
    public static int REQUEST_CREATE_PIN = 101;
    public static int REQUEST_CONFIRM_PIN = 102;
    public static int REQUEST_VALIDATE_PIN = 103;
    private Intent intent;

    @BindView(R.id.profile_image) protected ImageView profile_image;
    @BindView(R.id.profile_name) protected TextView profile_name;
    /**
     * First PIN typed in create mode. Empty means no first entry has been made yet.
     */
    String pendingPin = "";

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED lets the caller tell Back apart from the request codes used as success
        // results.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // When the extra is missing the mode defaults to 101, create mode.
            int requestCode = intent.getIntExtra("request_code", REQUEST_CREATE_PIN);
            String pinString = intent.getStringExtra("pin");
            Log.d("PinLockView", "Pin complete");
            Intent data = new Intent();
            data.putExtra("pin", pin);
            User user = User.getUser();
            if(requestCode == REQUEST_CONFIRM_PIN) {
                // The result is set before the comparison. On a mismatch the activity stays open
                // for another try with that result already set.
                setResult(requestCode, data);
                if(pin.equals(pinString)) finish();
                else Toast.makeText(LockPinActivity.this, "Pin tidak sama, masukkan pin yang sama", Toast.LENGTH_SHORT).show();
            } else if(requestCode == REQUEST_VALIDATE_PIN) {
                setResult(requestCode, data);
                // Checked against the PIN of the locally stored user; the extra "validate" carries
                // the outcome.
                if(user.realmGet$pin().equals(pin)) {
                    data.putExtra("validate", true);
                    finish();
                } else {
                    data.putExtra("validate", false);
                    Toast.makeText(LockPinActivity.this, "Pin yang anda masukkan salah", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_CREATE_PIN) {
                // Two-step create. Entering 1234 stores it and clears the pad; then 1243 shows a
                // toast, and a later 1234 finishes. pendingPin keeps the first entry after a
                // mismatch.
                profile_name.setText("Konfirmasi PIN");
                pinLockView.resetPinLockView();

                if(!pendingPin.isEmpty()) {
                    if(pendingPin.equals(pin)) {
                        setResult(requestCode, data);
                        finish();
                    } else {
                        Toast.makeText(LockPinActivity.this, "Pin tidak cocok", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    pendingPin = pin;
                }
            } else {
                // Unknown request codes return the PIN without any check.
                setResult(requestCode, data);
                finish();
            }
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d("PinLockView", "Pin changed, new length " + pinLength);
        }

        @Override
        public void onEmpty() {
            Log.d("PinLockView", "Pin empty");
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_lock_pin);
        ButterKnife.bind(this);
        // Kept in a field because the listener reads its extras on every completed entry.
        intent = getIntent();
        String request = intent.getAction();
        // If an action is present, its text replaces the label above the pad.
        if(request != null) {
            profile_name.setText(request);
        }
        IconicsDrawable lockIcon = new IconicsDrawable(this, FontAwesome.Icon.faw_lock).sizeDp(100).color(Color.WHITE);
        profile_image.setImageDrawable(lockIcon);
        // set listeners
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);

        // onComplete fires once the fourth digit is entered.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        indicatorDots.setIndicatorType(1);
    }
}
