package com.vendor.sdk;

import android.util.Log;

/**
 * Stand-in for the vendor SDK that forgets third-party sign-in sessions on logout; this one holds
 * none, so it only logs the call.
 */
public class SessionCleaner {

    public static void clear() {
        Log.d("SessionCleaner", "sessions cleared");
    }
}
