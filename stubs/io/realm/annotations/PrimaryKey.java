/*
 * Stand-in for io.realm.annotations.PrimaryKey of Realm Java 4.x (io.realm:realm-android-library; not served in
 * 4.x, and Realm needs a native core that does not run on the JVM). Kept at run time, because the in-memory
 * stand-in reads it by reflection instead of through Realm's annotation processor.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
