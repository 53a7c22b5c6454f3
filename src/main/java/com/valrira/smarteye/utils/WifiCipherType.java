package com.valrira.smarteye.utils;

/**
 * The security of a Wi-Fi network to join; the box's own network is open (NOPASS).
 */
public enum WifiCipherType {
    WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
}
