// Stand-in for com.facebook.accountkit.ui.AccountKitConfiguration (com.facebook.android:account-kit-sdk):
// Account Kit was shut down by Facebook (2020) and is not available here; the configuration is only kept
// and passed to AccountKitActivity (a UI manager travels as its theme id).
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountKitConfiguration implements Parcelable {

    private final LoginType loginType;
    private final AccountKitActivity.ResponseType responseType;
    private final UIManager uiManager;
    private final boolean readPhoneStateEnabled;
    private final boolean receiveSMS;
    private final String initialAuthState;

    private AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType,
                                    UIManager uiManager, boolean readPhoneStateEnabled, boolean receiveSMS,
                                    String initialAuthState) {
        this.loginType = loginType;
        this.responseType = responseType;
        this.uiManager = uiManager;
        this.readPhoneStateEnabled = readPhoneStateEnabled;
        this.receiveSMS = receiveSMS;
        this.initialAuthState = initialAuthState;
    }

    public boolean isReadPhoneStateEnabled() {
        return readPhoneStateEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginType.name());
        dest.writeString(responseType.name());
        // Only the theme id is written for the UI manager, so after a trip through a parcel any
        // UIManager comes back as a plain BaseUIManager holding that id, and the other overrides
        // of a custom manager are lost. In Account Kit the UIManager was itself Parcelable and
        // travelled whole.
        dest.writeInt(uiManager == null ? 0 : 1);
        dest.writeInt(uiManager == null ? 0 : uiManager.getThemeId());
        dest.writeInt(readPhoneStateEnabled ? 1 : 0);
        dest.writeInt(receiveSMS ? 1 : 0);
        dest.writeString(initialAuthState);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel in) {
            LoginType loginType = LoginType.valueOf(in.readString());
            AccountKitActivity.ResponseType responseType = AccountKitActivity.ResponseType.valueOf(in.readString());
            boolean hasUiManager = in.readInt() == 1;
            int themeId = in.readInt();
            return new AccountKitConfiguration(loginType, responseType,
                    hasUiManager ? new BaseUIManager(themeId) : null,
                    in.readInt() == 1, in.readInt() == 1, in.readString());
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;
        private UIManager uiManager;
        private boolean readPhoneStateEnabled = true;
        private boolean receiveSMS = true;
        private String initialAuthState;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setUIManager(UIManager uiManager) {
            this.uiManager = uiManager;
            return this;
        }

        public AccountKitConfigurationBuilder setReadPhoneStateEnabled(boolean enabled) {
            this.readPhoneStateEnabled = enabled;
            return this;
        }

        public AccountKitConfigurationBuilder setReceiveSMS(boolean receiveSMS) {
            this.receiveSMS = receiveSMS;
            return this;
        }

        public AccountKitConfigurationBuilder setInitialAuthState(String initialAuthState) {
            this.initialAuthState = initialAuthState;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType, uiManager, readPhoneStateEnabled,
                    receiveSMS, initialAuthState);
        }
    }
}
