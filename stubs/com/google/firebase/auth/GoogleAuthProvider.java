// Stand-in for com.google.firebase.auth.GoogleAuthProvider (com.google.firebase:firebase-auth, not
// served): Firebase Auth is a remote service that is not available here; it only makes the credential,
// which carries the Google ID token for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
