// Stand-in for com.google.firebase.auth.PhoneAuthCredential (com.google.firebase:firebase-auth, not
// served): Firebase Auth is a remote service that is not available here; this holds the verification id
// and the typed code, which FirebaseAuth.signInWithCredential checks against PhoneAuthProvider.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        super("phone", null);
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
