// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (com.google.firebase:firebase-config
// up to 19.x, not served): Remote Config is a remote service that is not available here. Values come
// from the defaults only (setDefaults, e.g. an XML resource <defaultsMap><entry><key/><value/></entry>);
// a fetch succeeds with nothing new, so activateFetched() has nothing to activate. No FirebaseApp is
// needed: the application context is looked up once for reading resources.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    @NonNull
    public synchronized String getString(@NonNull String key) {
        String value = defaults.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    /** There is no server, so a fetch brings nothing new; it succeeds at once. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Returns whether fetched values were activated; none are ever fetched here. */
    public boolean activateFetched() {
        return false;
    }

    /** Replaces the defaults with the entries of an XML resource (res/xml) in the defaultsMap format. */
    public void setDefaults(int resourceId) {
        Context context = applicationContext();
        if (context == null) {
            Log.w(TAG, "no application context; defaults resource not read");
            return;
        }
        Map<String, String> values;
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            values = readDefaults(parser);
        } catch (Exception e) {
            Log.w(TAG, "could not read defaults resource " + resourceId, e);
            return;
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
    }

    /** Replaces the defaults with the given values (each kept as its string form). */
    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** Reads <entry><key>k</key><value>v</value></entry> pairs; a missing value is "". */
    private static Map<String, String> readDefaults(XmlPullParser parser) throws Exception {
        Map<String, String> values = new HashMap<>();
        String tag = null;
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
                if ("entry".equals(tag)) {
                    key = null;
                    value = null;
                }
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(tag)) {
                    key = parser.getText();
                } else if ("value".equals(tag)) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName()) && key != null) {
                    values.put(key.trim(), value == null ? "" : value);
                }
                tag = null;
            }
        }
        return values;
    }

    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
