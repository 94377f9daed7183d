// Stand-in for com.google.android.gms.auth.api.credentials.IdToken
// (com.google.android.gms:play-services-auth 20.x): credentials need Google Play services, which are
// not available here; this only holds the values of a Credential's ID token.
package com.google.android.gms.auth.api.credentials;

public final class IdToken {

    private final String accountType;
    private final String idToken;

    IdToken(String accountType, String idToken) {
        this.accountType = accountType;
        this.idToken = idToken;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getIdToken() {
        return idToken;
    }
}
