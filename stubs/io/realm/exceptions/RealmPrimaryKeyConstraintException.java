/*
 * Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException of Realm Java 4.x
 * (io.realm:realm-android-library; not served in 4.x, and Realm needs a native core that does not run on the
 * JVM). Thrown when a new object would reuse a stored primary key.
 */
package io.realm.exceptions;

public final class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
