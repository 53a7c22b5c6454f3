package com.tencent.open.utils;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the Tencent SDK's app info: the app's data folder (c) and the log header naming
 * the app (b), empty here as no app was handed to the SDK.
 */
public class d {
    public static File c() {
        return Environment.getDataDirectory();
    }

    public static String b() {
        return "";
    }
}
