// Stand-in for com.google.android.gms.auth.api.credentials.HintRequest
// (com.google.android.gms:play-services-auth 20.x): the hint picker needs Google Play services, which
// are not available here; the request is only kept.
package com.google.android.gms.auth.api.credentials;

/**
 * Only the picker config and the phone flag are kept, with no getters, so nothing can read them
 * back.
 */
public final class HintRequest {

    private final CredentialPickerConfig hintPickerConfig;
    private final boolean phoneNumberIdentifierSupported;

    private HintRequest(CredentialPickerConfig hintPickerConfig, boolean phoneNumberIdentifierSupported) {
        this.hintPickerConfig = hintPickerConfig;
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
    }

    public static final class Builder {
        private CredentialPickerConfig hintPickerConfig = new CredentialPickerConfig.Builder().build();
        private boolean phoneNumberIdentifierSupported;

        public Builder setHintPickerConfig(CredentialPickerConfig hintPickerConfig) {
            this.hintPickerConfig = hintPickerConfig;
            return this;
        }

        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            this.phoneNumberIdentifierSupported = supported;
            return this;
        }

        public HintRequest build() {
            return new HintRequest(hintPickerConfig, phoneNumberIdentifierSupported);
        }
    }
}
