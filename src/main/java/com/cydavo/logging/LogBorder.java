package com.cydavo.logging;

import android.text.TextUtils;
import android.util.Log;

/**
 * The box lines around a pretty-printed JSON or XML log.
 */
public class LogBorder {

    public static void printBorder(String tag, boolean top) {
        if (top) {
            Log.d(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        } else {
            Log.d(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }
    }

    /**
     * True for an empty line or one of white space only.
     */
    public static boolean isEmptyLine(String line) {
        return TextUtils.isEmpty(line) || line.trim().isEmpty();
    }
}
