package com.library.base;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics library's event call: it only logs the event.
 */
public class LibraryBase {

    public static void onEvent(Context context, String eventId) {
        Log.d("Analytics", "event: " + eventId);
    }
}
