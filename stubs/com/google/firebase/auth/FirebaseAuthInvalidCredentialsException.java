// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
// (com.google.firebase:firebase-auth, not served): Firebase Auth is a remote service that is not
// available here; only the exception type the app tests for.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
