/*
 * Stand-in for io.realm.exceptions.RealmException of Realm Java 4.x (io.realm:realm-android-library; not
 * served in 4.x, and Realm needs a native core that does not run on the JVM).
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
