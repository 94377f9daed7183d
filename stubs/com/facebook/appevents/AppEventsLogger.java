// Stand-in for com.facebook.appevents.AppEventsLogger (com.facebook.android:facebook-core 5.x-12.x API):
// Facebook is a remote service that is not available here (app events are analytics), so events are only
// logged.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d("AppEventsLogger", "event (not sent): " + eventName + " " + valueToSum + " " + parameters);
    }
}
