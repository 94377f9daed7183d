// Stand-in for com.google.firebase.auth.FacebookAuthProvider (com.google.firebase:firebase-auth, not
// served): Firebase Auth and Facebook are remote services that are not available here; it only makes
// the credential, with which FirebaseAuth.signInWithCredential fails.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
