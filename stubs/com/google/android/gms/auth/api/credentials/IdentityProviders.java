// Stand-in for com.google.android.gms.auth.api.credentials.IdentityProviders
// (com.google.android.gms:play-services-auth 20.x): not loadable without Google Play services here;
// only the provider constant the app compares with.
package com.google.android.gms.auth.api.credentials;

public final class IdentityProviders {

    public static final String GOOGLE = "https://accounts.google.com";

    private IdentityProviders() {
    }
}
