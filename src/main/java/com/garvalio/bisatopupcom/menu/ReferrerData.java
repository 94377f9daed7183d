package com.garvalio.bisatopupcom.menu;

import android.net.Uri;

/**
 * The Play install referrer, a query string such as "utm_source=x&utm_content=CODE", read into its
 * fields. Absent keys stay null.
 */
public class ReferrerData {
    public String utm_source;
    public String utm_medium;
    public String utm_campaign;
    public String utm_content;

    public ReferrerData(String installReferrer) {
        if (installReferrer == null) return;
        Uri uri = Uri.parse("?" + installReferrer);
        utm_source = uri.getQueryParameter("utm_source");
        utm_medium = uri.getQueryParameter("utm_medium");
        utm_campaign = uri.getQueryParameter("utm_campaign");
        utm_content = uri.getQueryParameter("utm_content");
    }
}
