// Stand-in for com.google.firebase.auth.FacebookAuthProvider (com.google.firebase:firebase-auth, not
// served): Firebase Auth is a remote service that is not available here; it only makes the credential.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com");
    }
}
