// Stand-in for com.google.firebase.auth.FirebaseAuth (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here. Sign-ins are checked locally: a custom
// token or Google ID token is an unsigned JWT (see UnsignedJwt) whose claims make the user; a phone
// credential must match the code PhoneAuthProvider logged; Facebook credentials fail. No FirebaseApp
// is needed. Results are ordinary completed Tasks, so listeners run as with the real library.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The token needs a "uid" claim; "email", "phone_number" and "name" are taken when present. */
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        JSONObject claims = UnsignedJwt.decode(token);
        String uid = opt(claims, "uid");
        if (uid == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token is not a readable JWT with a uid claim"));
        }
        return signIn(new FirebaseUser(uid, opt(claims, "email"), opt(claims, "phone_number"), opt(claims, "name")));
    }

    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            String phone = PhoneAuthProvider.getInstance().verifiedPhoneNumber((PhoneAuthCredential) credential);
            if (phone == null) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid"));
            }
            return signIn(new FirebaseUser("phone:" + phone, null, phone, null));
        }
        if ("google.com".equals(credential.provider)) {
            JSONObject claims = UnsignedJwt.decode(credential.token);
            String sub = opt(claims, "sub");
            if (sub == null) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                        "The Google ID token is not a readable JWT with a sub claim"));
            }
            return signIn(new FirebaseUser(sub, opt(claims, "email"), null, opt(claims, "name")));
        }
        return Tasks.forException(new FirebaseApiNotAvailableException(
                "Sign-in with " + credential.provider + " is not available"));
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    /** Like the real one, a new listener is told the current state once, on the main looper. */
    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        tell(listener);
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            tell(listener);
        }
    }

    private void tell(AuthStateListener listener) {
        handler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    @Nullable
    private static String opt(@Nullable JSONObject claims, String name) {
        String value = claims == null || claims.isNull(name) ? "" : claims.optString(name);
        return value.isEmpty() ? null : value;
    }
}
