// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (com.google.android.gms:play-services-auth 20.x): Google sign-in needs Google Play services, which
// are not available here; this holds the values of the device account SignInHubActivity answered with.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
