/*
 * Keeps the application context in a static field for code that has no Context, and at startup
 * initializes the process lifecycle component by hand.
 */
package com.fenvaro.volumebooster;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;

public class VbApp extends Application {
    private static Context context;

    /**
     * The application context, for the singletons that are used without one.
     */
    public static Context getContext() {
        // Null until onCreate has run.
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate, so anything created afterwards can read it.
        context = getApplicationContext();
        // The libraries' manifests are not merged, so no startup provider starts the process
        // lifecycle that the ads manager observes.
        AppInitializer.getInstance(this).initializeComponent(ProcessLifecycleInitializer.class);
    }
}
