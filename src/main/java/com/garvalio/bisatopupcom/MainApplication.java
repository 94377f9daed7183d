package com.garvalio.bisatopupcom;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Prepares what every screen relies on: the default Realm ("default.realm", schema 9, rebuilt when
 * the schema changes, as RealmManager's fallback expects) and the Remote Config defaults, among
 * them URL_API, the backend that ApiClient talks to.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("default.realm")
                .schemaVersion(9)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
    }
}
