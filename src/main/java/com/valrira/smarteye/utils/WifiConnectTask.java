package com.valrira.smarteye.utils;

import android.net.wifi.WifiConfiguration;
import android.util.Log;

/**
 * Joins one network off the caller's thread: turns Wi-Fi on and waits for it, drops an older
 * saved configuration of the same SSID, then adds, enables and reconnects to the new one.
 */
class WifiConnectTask implements Runnable {
    final WifiConnector connector;
    final String ssid;
    final String password;
    final WifiCipherType type;

    WifiConnectTask(WifiConnector connector, String ssid, String password, WifiCipherType type) {
        this.connector = connector;
        this.ssid = ssid;
        this.password = password;
        this.type = type;
    }

    @Override
    public void run() {
        if (!connector.ensureWifiEnabled()) {
            return;
        }
        try {
            // Wi-Fi takes a moment to come up after it is switched on; waits up to 10 s.
            for (int i = 0; i < 100 && !connector.wifiManager.isWifiEnabled(); i++) {
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            return;
        }
        WifiConfiguration oldConfig = connector.findConfiguredNetwork(ssid);
        if (oldConfig != null) {
            connector.wifiManager.removeNetwork(oldConfig.networkId);
        }
        int networkId = connector.wifiManager.addNetwork(connector.createConfiguration(ssid, password, type));
        Log.e("Wificonncet", "connect " + ssid + " networkId=" + networkId);
        connector.wifiManager.enableNetwork(networkId, true);
        connector.wifiManager.reconnect();
    }
}
