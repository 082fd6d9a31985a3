/*
 * Runs process-wide setup once in onCreate: it stores the running instance for static access,
 * enables Crashlytics collection and AppCompat vector resources, and initialises
 * PreferenceManager, which every task class needs. attachBaseContext installs MultiDex before
 * onCreate runs, and a static flag records whether the business screen was last reported resumed
 * or paused.
 */
package com.calromex.vvgarage.new_.singleton;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CureLiteApplication extends Application {

    FirebaseCrashlytics mAppCrashlytics;
    public static CureLiteApplication instance = null;
    private static boolean BusinessActivityVisible;

    public void onCreate() {
        super.onCreate();
        instance = this;

        mAppCrashlytics = FirebaseCrashlytics.getInstance();
        mAppCrashlytics.log("Testing Firebasecrashs");
        mAppCrashlytics.setCrashlyticsCollectionEnabled(true);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Must run before any PreferenceManager.getInstance call, which throws
        // IllegalStateException until init has set its static fields.
        PreferenceManager.init(getApplicationContext());
    }

    public static boolean isBusinessActivityVisible() {
        return BusinessActivityVisible;
    }

    public static void BusinessActivityResumed() {
        CureLiteApplication.BusinessActivityVisible = true;
    }

    public static void BusinessActivityPaused() {
        CureLiteApplication.BusinessActivityVisible = false;
    }


    protected void attachBaseContext(Context context) {
        try {
            super.attachBaseContext(context);
            // Installed after super.attachBaseContext so the base context already exists. e can be
            // rethrown without a throws clause because the try block throws no checked exceptions.
            MultiDex.install(this);
        } catch (final Exception e) {

            // the failure is only swallowed when running on a plain Java VM
            if (!System.getProperty("java.vm.name").startsWith("Java"))
                throw e;

        }
    }



    public static CureLiteApplication getInstance() {
        return instance;
    }







}
