/*
 * Stand-in for io.realm.RealmObject of Realm Java 4.x (io.realm:realm-android-library; not served in 4.x, and
 * Realm needs a native core that does not run on the JVM). A managed object is the stored instance itself;
 * store remembers which in-memory realm holds it.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;

    /** True for an unmanaged object, and for a managed one until it is deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (!(object instanceof RealmObject)) {
            return object != null;
        }
        Realm.Store s = ((RealmObject) object).store;
        return s == null || s.contains(object);
    }
}
