// Stand-in for com.google.firebase.auth.PhoneAuthProvider (com.google.firebase:firebase-auth, not
// served): Firebase phone auth is a remote service (it sends the SMS) that is not available here. The
// "SMS" is a log line: verifyPhoneNumber makes a random 6-digit code, logs it (Log.i, tag
// "FirebaseAuthStandIn") and reports onCodeSent on the main looper; FirebaseAuth.signInWithCredential
// checks the typed code against it. A number that is not "+" and 8-15 digits gets onVerificationFailed.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(@NonNull String verificationId, @NonNull ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

        public abstract void onVerificationFailed(@NonNull FirebaseException e);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    private static final String LOG_TAG = "FirebaseAuthStandIn";

    private static PhoneAuthProvider instance;

    private final SecureRandom random = new SecureRandom();
    /** verificationId → {phone number, code}. */
    private final Map<String, String[]> sent = new ConcurrentHashMap<>();

    private PhoneAuthProvider() {
    }

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    public static PhoneAuthCredential getCredential(@NonNull String verificationId, @NonNull String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(@NonNull String phoneNumber, long timeout, @NonNull TimeUnit unit,
                                  @NonNull Activity activity,
                                  @NonNull OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{8,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect: "
                    + phoneNumber)));
            return;
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString();
        sent.put(verificationId, new String[]{phoneNumber, code});
        Log.i(LOG_TAG, "SMS to " + phoneNumber + ": verification code " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** The phone number the credential's code was sent to, or null when id or code do not match. */
    @Nullable
    String verifiedPhoneNumber(PhoneAuthCredential credential) {
        String[] entry = credential.verificationId == null ? null : sent.get(credential.verificationId);
        return entry != null && entry[1].equals(credential.smsCode) ? entry[0] : null;
    }
}
