// Stand-in for com.facebook.accountkit.PhoneNumber (com.facebook.android:account-kit-sdk):
// Account Kit was shut down by Facebook (2020) and is not available here; this only holds the values.
package com.facebook.accountkit;

public final class PhoneNumber {

    private final String countryCode;
    private final String phoneNumber;

    public PhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
