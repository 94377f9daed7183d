// Stand-in for com.google.firebase.auth.GetTokenResult (com.google.firebase:firebase-auth, not served):
// Firebase Auth is a remote service that is not available here; this only holds the token.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
