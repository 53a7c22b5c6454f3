package com.tracker.account;

import android.util.Log;

/**
 * Stand-in for the analytics sign-in event: it only logs it.
 */
public class AccountTracker {

    public static void onLogin(String account) {
        Log.d("Analytics", "sign-in: " + account);
    }
}
