// Stand-in for com.appsflyer.AppsFlyerLib (com.appsflyer:af-android-sdk): attribution analytics is a
// remote service that is not available here; the user values are only kept in memory.
package com.appsflyer;

public class AppsFlyerLib {

    private static AppsFlyerLib instance;

    private String customerUserId;
    private String[] userEmails = new String[0];
    private String currencyCode;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public synchronized void setUserEmails(String... emails) {
        userEmails = emails == null ? new String[0] : emails.clone();
    }

    public synchronized void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
