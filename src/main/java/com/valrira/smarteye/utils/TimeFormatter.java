/*
 * Turns a millisecond count into zero-padded HH:mm:ss text for playback display.
 */
package com.valrira.smarteye.utils;

/**
 * 功能：录播时间的格式化
 *
 */
public class TimeFormatter {

    // Formats milliseconds as HH:mm:ss
    public static String formatDuration(int duration) {
        String result;
        // For example, 3725000 ms gives hours 1, minutes (3725000-3600000)/60000 = 2 and seconds
        // (125000-120000)/1000 = 5, so the result is 01:02:05. Leftover milliseconds are dropped,
        // and 100 hours or more print with three digits.
        int hours = duration / (60 * 60 * 1000);
        int minutes = (duration - hours * 60 * 60 * 1000) / (60 * 1000);
        int seconds = (duration - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;

        result = hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours);
        result += ":";
        result += minutes < 10 ? ("0" + String.valueOf(minutes))
                : String.valueOf(minutes);
        result += ":";
        result += seconds < 10 ? ("0" + String.valueOf(seconds))
                : String.valueOf(seconds);

        return result;
    }

}
