/*
 * Writes a message to the Android log at a level chosen by a code from 1 to 6, split into pieces
 * of at most 4000 characters.
 */
package com.cydavo.logging;

import android.util.Log;

public class LogPrinter {

    public static void logChunked(int type, String tag, String msg) {
        // Example: 9000 characters gives subCount 2, which prints [0,4000) and [4000,8000) and
        // then the tail [8000,9000); a message of exactly 8000 characters ends with an empty tail.
        boolean isChunked = msg.length() / 4000 > 0;
        if(isChunked) {
            int subCount = msg.length() / 4000;
            int lastStartIndex = 0;
            for(int i = 0; i < subCount; ++i) {
                printLog(type, tag, msg.substring(lastStartIndex, lastStartIndex + 4000));
                lastStartIndex += 4000;
            }

            printLog(type, tag, msg.substring(lastStartIndex, msg.length()));
        } else {
            printLog(type, tag, msg);
        }
    }

    private static void printLog(int type, String tag, String msg) {
        // Codes 1 to 6 map to verbose, debug, info, warn, error and wtf; any other code prints
        // nothing.
        switch(type) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
        }

    }
}
