/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex.
 */
package com.cydavo.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5的转换
 *
 */
public class Md5Utils {
    /**
     * 字符串转md5
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 should not be supported!", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 should not be supported!", e);
        }
        // The 16-byte digest becomes 32 hex characters, two per byte.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Values below 0x10 get a leading zero, so byte 0x0A gives "0a" rather than "a" and
            // every byte stays two characters wide.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
