// Stand-in for com.google.firebase.auth.AuthCredential (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here; a credential names its provider and
// holds the provider's token (an ID token for Google), which FirebaseAuth.signInWithCredential reads.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
