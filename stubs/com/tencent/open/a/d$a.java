package com.tencent.open.a;

/**
 * Stand-in for the Tencent SDK's level check: whether a level's bit is in the mask.
 */
public class d$a {
    public static boolean a(int mask, int level) {
        return (mask & level) == level;
    }
}
