/*
 * Stand-in for io.realm.RealmChangeListener of Realm Java 4.x (io.realm:realm-android-library; not served in
 * 4.x, and Realm needs a native core that does not run on the JVM).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
