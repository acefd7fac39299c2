/*
 * Runs once when the app process starts, before any screen opens: the startup initializer runs
 * first with the application context, then crash reporting is switched on, then both ad SDKs are
 * initialized, and the ad initialization status is ignored.
 */
package com.mobile.up;

import adinit.InitCompleteListener;
import adinit.InitStatus;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import startup.AppInitializer;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initialize(getApplicationContext());

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this, new InitCompleteListener() {
            @Override
            public void onInitComplete(InitStatus initializationStatus) {
            }
        });
    }
}
