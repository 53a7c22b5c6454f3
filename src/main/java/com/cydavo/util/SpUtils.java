/*
 * Reads and writes single int, String and boolean values in a named SharedPreferences file opened
 * in private mode. Each call opens the file by name through the given context, so calls that share
 * a fileName and key see the same value. Getters return defaultValue when the key is absent.
 */
package com.cydavo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    public static int getInt(Context context, String fileName, String key,
                              int defaultValue) {

        SharedPreferences sp = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        // A key stored under another type makes SharedPreferences throw ClassCastException rather
        // than return the default.
        return sp.getInt(key, defaultValue);
    }

    public static String getString(Context context, String fileName,
                                    String key, String defaultValue) {

        SharedPreferences sp = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);

        return sp.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String fileName,
                                      String key, boolean defaultValue) {

        SharedPreferences sp = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);

        return sp.getBoolean(key, defaultValue);
    }

    public static boolean putInt(Context context, String fileName,
                                  String key, int value) {

        SharedPreferences sp = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);

        // commit writes synchronously and returns whether the write succeeded, and the caller gets
        // that result.
        return sp.edit().putInt(key, value).commit();
    }

    public static boolean putString(Context context, String fileName,
                                     String key, String value) {

        SharedPreferences sp = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);

        return sp.edit().putString(key, value).commit();
    }

    public static boolean putBoolean(Context context, String fileName,
                                      String key, boolean value) {

        SharedPreferences sp = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);

        return sp.edit().putBoolean(key, value).commit();
    }
}
