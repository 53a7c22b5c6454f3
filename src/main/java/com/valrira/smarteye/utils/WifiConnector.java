/*
 * Manages the phone's Wi-Fi through WifiManager for joining and leaving the box network.
 * createConfiguration builds a WifiConfiguration for an open, WEP or WPA network. connect turns
 * off the hotspot and hands the join to a WifiConnectTask on a new thread. removeYhapNetwork
 * forgets a network whose SSID contains YHAP and re-enables the network id saved in AppSettings.
 * Hotspot state is read and changed by reflection on WifiManager, and reflection failures are
 * logged and replaced by defaults.
 */
package com.valrira.smarteye.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class WifiConnector {

    WifiManager wifiManager;

    public WifiConnector(WifiManager manager) {
        Log.e("Wificonncet", "wifi connect=" + manager);
        wifiManager = manager;
    }

    final WifiConfiguration createConfiguration(String ssid, String pwd, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // WifiConfiguration expects the SSID wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            // Bit 0 of allowedKeyManagement is KeyMgmt.NONE, which marks the network as open.
            config.allowedKeyManagement.set(0);
        }
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            if (!TextUtils.isEmpty(pwd)) {
                // A hex key of a WEP length is stored bare, and any other key is quoted as ASCII
                // text; for example, a 10-digit hex key stays as is while a 5-character key gets
                // quotes. An empty password leaves wepKeys unset.
                if (isHexWepKey(pwd)) {
                    config.wepKeys[0] = pwd;
                } else {
                    config.wepKeys[0] = "\"" + pwd + "\"";
                }
            }
            // Allows both OPEN and SHARED authentication, with NONE key management and key slot 0
            // for sending.
            config.allowedAuthAlgorithms.set(0);
            config.allowedAuthAlgorithms.set(1);
            config.allowedKeyManagement.set(0);
            config.wepTxKeyIndex = 0;

        }
        if (type == WifiCipherType.WIFICIPHER_WPA) {
            // Sets WPA_PSK key management with TKIP and CCMP for both the group and the pairwise
            // ciphers, and marks the SSID hidden so the platform probes for it by name.
            config.preSharedKey = "\"" + pwd + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(0);
            config.allowedGroupCiphers.set(2);
            config.allowedKeyManagement.set(1);
            config.allowedPairwiseCiphers.set(1);
            config.allowedGroupCiphers.set(3);
            config.allowedPairwiseCiphers.set(2);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    private static boolean isHexWepKey(String password) {
        final int length = password.length();
        // WEP-40, WEP-104, and some vendors using 256-bit WEP (WEP-232?)
        if (length != 10 && length != 26 && length != 58) {
            return false;
        }

        return isHexString(password);
    }

    private static boolean isHexString(String s) {
        boolean ret = true;
        // Scans from the end and stops at the first non-hex character. An empty string returns
        // true, but isHexWepKey's length check never passes one in.
        for (int i = s.length() - 1; i >= 0; --i) {
            final char c = s.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f')) {
                continue;
            } else {
                ret = false;
                break;
            }
        }

        return ret;
    }

    final boolean ensureWifiEnabled() {
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        } else {
            return true;
        }
    }

    public WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null || existingConfigs.size() < 1) return null;

        for (WifiConfiguration config : existingConfigs) {
            Log.e("Wificonncet", "Existing SSID:" + config.SSID);
            // Accepts either the quoted or the bare form of the SSID, and the first matching
            // configuration is returned.
            if (config.SSID.equals("\"" + ssid + "\"") || config.SSID.equals(ssid)) {
                return config;
            }
        }

        return null;
    }

    public void connect(String ssid, String password, WifiCipherType wifiCipherType) {
        if (isApEnabled())
            disableWifiAp();

        new Thread(new WifiConnectTask(this, ssid, password, wifiCipherType)).start();
    }

    public boolean isApEnabled() {
        boolean flag = false;
        try {
            Method methodIsApEnabled = wifiManager.getClass().getMethod("isWifiApEnabled");
            methodIsApEnabled.setAccessible(true);
            // Any reflection failure leaves flag false, so a device without this method is treated
            // as having the hotspot off.
            flag = (boolean) methodIsApEnabled.invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public int getWifiApState() {
        int state = 14;
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            method.setAccessible(true);
            state = ((Integer) method.invoke(wifiManager));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public void disableWifiAp() {
        if (isApEnabled()) {
            try {
                Method getWifiApConfiguration = wifiManager.getClass().getMethod("getWifiApConfiguration");
                getWifiApConfiguration.setAccessible(true);
                // The current hotspot configuration is passed back with false, so only the enabled
                // state changes. The 2000 ms sleep follows the switch-off request.
                WifiConfiguration config = (WifiConfiguration) getWifiApConfiguration.invoke(wifiManager);
                Method setWifiApEnabled = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                setWifiApEnabled.invoke(wifiManager, config, false);
                Thread.sleep(2000L);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeYhapNetwork() {
        WifiInfo wifiConnectInfo = wifiManager.getConnectionInfo();
        // The current network is removed only when its SSID contains YHAP and a stored
        // configuration with a valid id is found; saveConfiguration then persists the removal.
        if (wifiConnectInfo != null && wifiConnectInfo.getSSID().contains("YHAP")) {
            WifiConfiguration internalConfiguration = findConfiguredNetwork(wifiConnectInfo.getSSID());
            if (internalConfiguration != null && internalConfiguration.networkId != -1) {
                wifiManager.disableNetwork(internalConfiguration.networkId);
                wifiManager.removeNetwork(internalConfiguration.networkId);
                wifiManager.saveConfiguration();
            }
        }

        int originalNetworkId = AppSettings.getInstance().getOriginalNetWorkId();
        // Whether or not a network was removed, the id saved in AppSettings is re-enabled with
        // disableOthers true and reconnect is called.
        if (originalNetworkId != -1) {
            wifiManager.enableNetwork(originalNetworkId, true);
            wifiManager.reconnect();
        }
    }
}
