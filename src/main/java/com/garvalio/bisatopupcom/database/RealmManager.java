/*
 * Holds one shared RealmManager and hands out Realm instances from the default configuration.
 * createInstance and the two getInstance overloads create the shared object only when none exists
 * yet. Whichever of them runs first therefore picks the constructor, and the arguments of later
 * calls are ignored. getRealm reopens the default Realm on every call and, if the stored schema
 * needs a migration, replaces the default configuration with one that deletes the file instead.
 */
package com.garvalio.bisatopupcom.database;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmManager {
    /**
     * Holds whichever Realm was opened last; getRealm overwrites it on every call.
     */
    private Realm realm;

    private static RealmManager instance;

    public static RealmManager createInstance(){
        if (instance == null) {

            instance = new RealmManager();
        }
        return  instance;
    }


    public static RealmManager getInstance(Fragment fragment) {
        if (instance == null) {
            instance = new RealmManager(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new RealmManager(activity.getApplication());
        }
        return instance;
    }

    public RealmManager(){
    }

    /**
     * Opens the default Realm directly, without the migration fallback that getRealm has.
     */
    public RealmManager(Application application) {
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        try{
            realm = Realm.getDefaultInstance();
        }catch (  RealmMigrationNeededException e){

            // Reached when the default Realm cannot open without a migration. A configuration for
            // "default.realm" at schema version 9 with deleteRealmIfMigrationNeeded becomes the
            // default, so the old file is deleted and recreated and its stored data is lost. Every
            // later getDefaultInstance call uses this configuration too.
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            builder.name("default.realm");
            builder.schemaVersion(9L);
            builder.deleteRealmIfMigrationNeeded();
            RealmConfiguration config = builder.build();
            Realm.setDefaultConfiguration(config);
            realm = Realm.getInstance(config);
        }
        return realm;
    }
}
