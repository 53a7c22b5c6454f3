/*
 * Exposes the Application object as a static context for code that has no context of its own, such
 * as AppSettings.
 */
package com.valrira.smarteye.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class SmartEyeApplication extends Application {
    private static SmartEyeApplication instance;

    public static Context getAppContext() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        // Until this runs, getAppContext returns null.
        instance = this;
    }

    public void onTerminate() {
        Log.e("SmartboxApplication", "onTerminate");
        super.onTerminate();
    }
}
