/*
 * Stand-in for io.realm.RealmModel of Realm Java 4.x (io.realm:realm-android-library; not served in 4.x, and
 * Realm needs a native core that does not run on the JVM). Marker interface for stored model classes.
 */
package io.realm;

public interface RealmModel {
}
