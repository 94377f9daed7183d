// Stand-in for com.google.firebase.auth.FirebaseUser (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here. The stand-in sign-ins in FirebaseAuth
// make the user from the claims of the token or credential; getIdToken hands back an unsigned JWT of
// the same claims (uid, email, phone_number, name).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String phoneNumber;
    private final String displayName;

    FirebaseUser(@NonNull String uid, @Nullable String email, @Nullable String phoneNumber,
                 @Nullable String displayName) {
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        JSONObject claims = new JSONObject();
        try {
            claims.put("uid", uid).putOpt("email", email).putOpt("phone_number", phoneNumber)
                    .putOpt("name", displayName);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new GetTokenResult(UnsignedJwt.encode(claims)));
    }
}
