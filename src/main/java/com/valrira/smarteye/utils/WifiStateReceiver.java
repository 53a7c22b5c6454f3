/*
 * Listens for connectivity broadcasts and reacts when Wi-Fi connects. A network whose SSID lacks
 * YHAP, or a YHAP network the system joined on its own, posts event 106. A YHAP network joined by
 * the app gets a control text and sendReboot sent to its gateway. Each broadcast refreshes the
 * cached WifiManager and WifiInfo that getLocalIpAddress reads.
 */
package com.valrira.smarteye.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;

public class WifiStateReceiver extends BroadcastReceiver {

    WifiInfo wifiInfo;
    WifiManager wifiManager;

    public WifiStateReceiver() {

    }

    public String getLocalIpAddress(Context context) {
        String ip = null;
        if (wifiInfo != null) {
            // WifiInfo packs the IPv4 address low byte first, so the bytes are read from bit 0
            // upward; for example, 0x0B2BA8C0 gives 192.168.43.11. Returns null when no broadcast
            // has filled wifiInfo yet.
            int ipint = wifiInfo.getIpAddress();
            StringBuffer sb = new StringBuffer();
            sb.append(String.valueOf((ipint & 0xff)));
            sb.append(".");
            sb.append(String.valueOf(((ipint >> 8) & 0xff)));
            sb.append(".");
            sb.append(String.valueOf(((ipint >> 16) & 0xff))
            );
            sb.append(".");
            sb.append(String.valueOf(((ipint >> 24) & 0xff)));
            return sb.toString();
        }
        return ip;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        String action = intent.getAction();

        // Only CONNECTIVITY_ACTION is handled. DISCONNECTED is only logged, and other states are
        // ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();

            if (NetworkInfo.State.DISCONNECTED == wifiState) {
                Log.e("WifiReceiver", "WiFi广播监听 : WiFi已断开");
            } else if (NetworkInfo.State.CONNECTED == wifiState) {
                Log.e("WifiReceiver", "WiFi广播监听 : 当前连接状态为:connected,当前连接WiFi SSID为:" + wifiInfo.getSSID());
                if (!wifiInfo.getSSID().contains("YHAP"))
                    EventBus.getInstance().post(1, 106, 0);
                else if (AppConstants.boxJoinedByApp) {
                    Log.e("WifiReceiver", "WiFi广播监听 : 当前连接为程序内部发起的连接");
                    String ip = getLocalIpAddress(context);
                    String ipPrefix = ip.substring(0, ip.lastIndexOf("."));
                    String box = ipPrefix + ".1";
                    BoxProtocol.sendCtlText((byte) 2, box);
                    BoxProtocol.sendReboot();
                } else {
                    Log.e("WifiReceiver", "WiFi广播监听 : 当前连接为手机系统自动建立的连接");
                    EventBus.getInstance().post(1, 106, 0);
                }
            }
        }


    }

}
