package com.valrira.smarteyelibrary.util;

/**
 * Stand-in for the box maker's library (com.valrira.smarteyelibrary, not in this tree): tells a
 * dotted-quad IPv4 address from anything else, null included.
 */
public class IpValidator {

    public static boolean isValid(String ip) {
        if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : ip.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
