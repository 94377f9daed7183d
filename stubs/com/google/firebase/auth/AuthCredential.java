// Stand-in for com.google.firebase.auth.AuthCredential (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here; a credential only names its provider.
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }
}
