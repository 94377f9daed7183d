// Stand-in for com.facebook.accountkit.Account (com.facebook.android:account-kit-sdk): Account Kit was
// shut down by Facebook (2020) and is not available here, so no account is ever returned; this only holds
// the values.
package com.facebook.accountkit;

public final class Account {

    private final String id;
    private final PhoneNumber phoneNumber;
    private final String email;

    public Account(String id, PhoneNumber phoneNumber, String email) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }
}
