// Stand-in for com.google.firebase.FirebaseTooManyRequestsException (com.google.firebase:firebase-common):
// Firebase is a remote service that is not available here; only the exception type the app tests for.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
