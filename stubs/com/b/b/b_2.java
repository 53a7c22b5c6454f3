package com.b.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's page tracking (kept under the name the app calls it by): it
 * only logs the page leaving (a) and entering (b) the foreground.
 */
public class b_2 {

    public static void a(Context context) {
        Log.d("Analytics", "page paused: " + context.getClass().getSimpleName());
    }

    public static void b(Context context) {
        Log.d("Analytics", "page resumed: " + context.getClass().getSimpleName());
    }
}
