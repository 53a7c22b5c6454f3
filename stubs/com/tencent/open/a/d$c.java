package com.tencent.open.a;

/**
 * Stand-in for the Tencent SDK's storage card state: its free space in bytes (c).
 */
public class d$c {
    long free;

    public long c() {
        return free;
    }
}
