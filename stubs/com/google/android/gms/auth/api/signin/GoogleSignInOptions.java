// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions
// (com.google.android.gms:play-services-auth 20.x): Google sign-in needs Google Play services, which
// are not available here; the options are only kept.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

public class GoogleSignInOptions implements Api.ApiOptions.HasOptions {

    /**
     * Here DEFAULT_SIGN_IN holds only empty values. In the library it requests the user's ID and
     * basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, null);

    private final String serverClientId;
    private final boolean emailRequested;
    private final String accountName;

    private GoogleSignInOptions(String serverClientId, boolean emailRequested, String accountName) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
        this.accountName = accountName;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean emailRequested;
        private String accountName;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
            accountName = options.accountName;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, emailRequested, accountName);
        }
    }
}
