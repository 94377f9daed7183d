// Stand-in for com.facebook.accountkit.AccessToken (com.facebook.android:account-kit-sdk): Account Kit was
// shut down by Facebook (2020) and is not available here, so no token is ever issued; this only holds the
// values.
package com.facebook.accountkit;

public final class AccessToken {

    private final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }
}
