package com.tencent.open.a;

import android.util.Log;

/**
 * Stand-in for the Tencent SDK's logcat tracer (e.a): writes each line to the log.
 */
public class e {
    public static final e a = new e();

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }
}
