package com.tencent.open.a;

/**
 * Stand-in for the Tencent SDK's file log writer; this one keeps no file and drops its lines.
 */
public class a_2 {

    public a_2(b_2 settings) {
    }

    public void a() {
    }

    public void b() {
    }

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable throwable) {
    }
}
