// Stand-in for com.google.android.gms.auth.api.credentials.CredentialPickerConfig
// (com.google.android.gms:play-services-auth 20.x): the credential picker needs Google Play services,
// which are not available here; the settings are only kept.
package com.google.android.gms.auth.api.credentials;

public final class CredentialPickerConfig {

    private final boolean showCancelButton;

    private CredentialPickerConfig(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
    }

    public static final class Builder {
        private boolean showCancelButton = true;

        public Builder setShowCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        public CredentialPickerConfig build() {
            return new CredentialPickerConfig(showCancelButton);
        }
    }
}
