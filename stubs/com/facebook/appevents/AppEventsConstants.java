// Stand-in for com.facebook.appevents.AppEventsConstants (com.facebook.android:facebook-core 5.x-12.x API):
// Facebook is a remote service that is not available here; only the event and parameter names the app uses.
package com.facebook.appevents;

public final class AppEventsConstants {

    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "fb_mobile_complete_registration";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";

    private AppEventsConstants() {
    }
}
