// Stand-in for com.freshchat.consumer.sdk.FreshchatUser (com.github.freshdesk:freshchat-android, JitPack
// only, not served): support chat is a remote service that is not available here; the user is kept in
// memory by Freshchat.
package com.freshchat.consumer.sdk;

public class FreshchatUser {

    private String firstName;
    private String lastName;
    private String email;
    private String phoneCountryCode;
    private String phone;
    private String externalId;
    private String restoreId;

    FreshchatUser() {
    }

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }

    public String getExternalId() {
        return externalId;
    }

    void setIds(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
    }
}
