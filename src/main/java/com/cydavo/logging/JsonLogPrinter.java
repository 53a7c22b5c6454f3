/*
 * Pretty-prints a JSON object or array string with a four-space indent and logs it at debug level,
 * one log call per line, under a header line and between two printBorder calls.
 */
package com.cydavo.logging;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogPrinter {

    public static void logJson(String tag, String msg, String headString) {
        // Text that does not start with a brace or bracket, or fails to parse, is logged exactly
        // as given.
        try {
            if(msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(4);
            } else if(msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }
        } catch (JSONException e) {
        }

        LogBorder.printBorder(tag, true);
        // The header goes on the first line; splitting on lineSeparator gives each JSON line its
        // own prefixed log call.
        String[] lines = (headString + LogUtil.lineSeparator + msg).split(LogUtil.lineSeparator);
        int length = lines.length;

        for(int i = 0; i < length; ++i) {
            String line = lines[i];
            Log.d(tag, "\u2551 " + line);
        }

        LogBorder.printBorder(tag, false);
    }
}
