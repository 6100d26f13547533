/*
 * Application subclass that sets up Realm storage once per process, before any activity runs, so
 * that later default-instance lookups open the database file named here.
 */
package com.peldetro.rivalchess.app;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class GameApp extends Application {

    // This will only be called once when our Application starts up
    @Override
    public void onCreate() {

        super.onCreate();
        // Initialize Realm. Should only be done once when the application starts.
        Realm.init(this);

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("RivalChessGames.DB");
        Realm.setDefaultConfiguration(builder.build());
    }


}
