/*
 * Stand-in for io.realm.exceptions.RealmMigrationNeededException of Realm Java 4.x
 * (io.realm:realm-android-library; not served in 4.x, and Realm needs a native core that does not run on the
 * JVM). The in-memory stand-in keeps no schema on disk, so it never needs a migration and never throws this.
 */
package io.realm.exceptions;

public final class RealmMigrationNeededException extends RuntimeException {
    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}
