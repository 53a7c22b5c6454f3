package com.tencent.open.a;

/**
 * Stand-in for the Tencent SDK's log settings that com.tencent.open.a.f reads: the levels written
 * to file (b), the log folder's name (d), the space a card needs (f) and the file limits.
 */
public class c_2 {
    public static int b = 62;
    public static String c = "com.tencent.open.log";
    public static String d = "Tencent/msflogs/com/tencent/mobileqq/";
    public static String e = ".log";
    public static long f = 8L * 1024 * 1024;
    public static int g = 3;
    public static int h = 8 * 1024;
    public static long i = 10 * 1000L;
    public static int m = 2;
    public static long n = 7 * 24 * 60 * 60 * 1000L;
}
