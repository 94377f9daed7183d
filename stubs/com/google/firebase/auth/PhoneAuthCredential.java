// Stand-in for com.google.firebase.auth.PhoneAuthCredential (com.google.firebase:firebase-auth, not
// served): Firebase Auth is a remote service that is not available here; this only holds the values.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        super("phone");
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
