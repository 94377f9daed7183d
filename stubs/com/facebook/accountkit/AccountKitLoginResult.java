// Stand-in for com.facebook.accountkit.AccountKitLoginResult (com.facebook.android:account-kit-sdk):
// Account Kit was shut down by Facebook (2020) and is not available here, so a result is either cancelled
// or carries an error, never a token.
package com.facebook.accountkit;

public final class AccountKitLoginResult {

    private final AccessToken accessToken;
    private final AccountKitError error;
    private final boolean cancelled;
    private final long tokenRefreshIntervalInSeconds;

    public AccountKitLoginResult(AccessToken accessToken, AccountKitError error, boolean cancelled,
                                 long tokenRefreshIntervalInSeconds) {
        this.accessToken = accessToken;
        this.error = error;
        this.cancelled = cancelled;
        this.tokenRefreshIntervalInSeconds = tokenRefreshIntervalInSeconds;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    public long getTokenRefreshIntervalInSeconds() {
        return tokenRefreshIntervalInSeconds;
    }
}
