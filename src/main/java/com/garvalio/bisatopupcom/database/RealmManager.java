package com.garvalio.bisatopupcom.database;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.h0;
import io.realm.l0;

/**
 * Holds one shared instance. Whichever factory method runs first creates it; later calls return
 * that same instance and ignore their argument.
 */
public class RealmManager {
    private h0 realm;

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

    public RealmManager(Application application) {
        realm = h0.v();
    }

    /**
     * Reassigns realm on every call. On RealmMigrationNeededException it retries with a
     * configuration built for "default.realm" with the value 9.
     */
    public h0 getRealm() {
        try{
            realm = h0.v();
        }catch (  RealmMigrationNeededException e){

            l0.a builder = new l0.a();
            builder.a("default.realm");
            builder.a(9L);
            builder.b();
            l0 config = builder.a();
            h0.c(config);
            realm = h0.b(config);
        }
        return realm;
    }
}
