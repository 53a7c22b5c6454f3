/*
 * Keeps the phone trying to join a box's open Wi-Fi network. onCreate turns off the hotspot and
 * either enables Wi-Fi or drops the current network. It also starts a timer whose ReconnectTask
 * calls scanAndConnectBox every two seconds while the device is online and no box is linked.
 * scanAndConnectBox removes saved networks whose SSID contains "YHAP", joins the strongest
 * matching scan result and sets the shared GooApplication.connectingToBox flag. EventBus codes
 * 101, 102 and 105 clear that flag and the found list, so the next tick can try again.
 */
package com.cydavo.cacagoo.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.WifiCipherType;
import com.valrira.smarteye.utils.WifiConnector;
import com.valrira.smarteye.utils.WifiStateReceiver;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class BoxReconnectService extends Service implements ConnectListener {
    private static final String TAG = BoxReconnectService.class.getSimpleName();
    /**
     * Set by ReconnectTask; while it is true, onEvent ignores every event code.
     */
    boolean paused = false;
    private Timer scanTimer;
    private WifiManager wifiManager;
    private WifiConnector wifiHelper;
    private WifiStateReceiver wifiReceiver;
    /**
     * Box scan results gathered by scanAndConnectBox. Only resetScanState clears the list, so
     * entries pile up across timer ticks until one of those events resets them.
     */
    private List<ScanResult> foundBoxes = new ArrayList<>();
    private long scanStartTime = 0;

    private void registerConnectivityReceiver() {
        this.wifiReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.wifiReceiver, intentFilter);
    }

    private void resetScanState() {
        this.scanStartTime = 0;
        // Clearing the shared flag lets the next ReconnectTask tick start a fresh scan and connect
        // attempt.
        GooApplication.connectingToBox = false;
        this.foundBoxes.clear();
    }

    private void startScanTimer() {
        this.scanTimer = new Timer();
        // The first run comes after 100 ms, then one every 2000 ms on the timer's own thread.
        this.scanTimer.schedule(new ReconnectTask(this), 100, 2000);
    }

   public void onEvent(int type, int code, Object obj) {
        Log.e(TAG, "cmd" + type + "/state：" + code);
        if (!paused) {
            switch (code) {
                case 101:
                    resetScanState();
                    return;
                case 102:
                    resetScanState();
                    return;
                case 105:
                    resetScanState();
                    return;
                case 106:
                    Log.e(TAG, "106---删除连接的网络NetWorkID:");
                    // Code 106 drops the current Wi-Fi link without touching the scan list or the
                    // connecting flag.
                    this.wifiManager.disconnect();
                    return;
                default:
                    return;
            }
        }
    }

   public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        EventBus.getInstance().register(this);
        this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiHelper = new WifiConnector(this.wifiManager);
        // wifiManager and wifiHelper are assigned before this because the timer's first tick, 100
        // ms later, may already call scanAndConnectBox.
        startScanTimer();
        registerConnectivityReceiver();

        if (this.wifiHelper.isApEnabled()) {
            this.wifiHelper.disableWifiAp();
        }
        if (!this.wifiManager.isWifiEnabled()) {
            this.wifiManager.setWifiEnabled(true);
        } else {
            Log.e(TAG, "WIFI功能已打开，断开并清除当前连接的WIFI");
            WifiInfo info = this.wifiManager.getConnectionInfo();
            if (info != null && !TextUtils.isEmpty(info.getSSID())) {
                WifiConfiguration wf = this.wifiHelper.findConfiguredNetwork(info.getSSID());
                if (wf == null) {
                    Log.e(TAG, "配置列表不存在该WiFi");
                } else {
                    // Disabling the saved entry before disconnecting keeps the system from
                    // rejoining that network on its own.
                    this.wifiManager.disableNetwork(wf.networkId);
                    this.wifiManager.disconnect();
                    Log.e(TAG, "已删除当前连接WiFi");
                }
            }
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    final void scanAndConnectBox() {
        if (!GooApplication.connectingToBox) {
            List<WifiConfiguration> configurations = this.wifiManager.getConfiguredNetworks();
            if (!CollectionUtils.isEmpty(configurations)) {
                for (WifiConfiguration wf : configurations) {
                    // Every saved network whose SSID contains "YHAP" is removed and the
                    // configuration saved, so no old saved entry for a box remains before the new
                    // attempt.
                    if (wf.SSID.contains("YHAP")) {
                        Log.e(TAG, "删除已配置网络NetWorkID:" + wf.networkId + ",SSID:" + wf.SSID);
                        this.wifiManager.disableNetwork(wf.networkId);
                        this.wifiManager.disconnect();
                        this.wifiManager.removeNetwork(wf.networkId);
                        this.wifiManager.saveConfiguration();
                    }
                }
            }
            // startScan only requests a scan. getScanResults returns the latest finished results,
            // which may predate this request.
            this.wifiManager.startScan();
            List<ScanResult> results = this.wifiManager.getScanResults();
            if (!CollectionUtils.isEmpty(results)) {
                for (ScanResult sr : results) {
                    if (sr.SSID.contains("YHAP")) {
                        this.foundBoxes.add(sr);
                        Log.e(TAG, "搜索到盒子WiFi: " + sr.SSID);
                    }
                }
                if (!CollectionUtils.isEmpty(this.foundBoxes)) {
                    // After sorting, index 0 holds the strongest signal: with levels -50 and -70,
                    // the -50 network is chosen.
                    Collections.sort(this.foundBoxes, new SignalStrengthComparator(this));
                    if (!GooApplication.connectingToBox) {
                        GooApplication.connectingToBox = true;
                        Log.e(TAG, "连接信号最好的网络:" + this.foundBoxes.get(0).SSID);
                        // The box network is joined with no password and no encryption.
                        // connectingToBox is set before this, which stops later ticks from
                        // starting a second attempt.
                        this.wifiHelper.connect(this.foundBoxes.get(0).SSID, "", WifiCipherType.WIFICIPHER_NOPASS);
                        AppConstants.boxJoinedByApp = true;
                    }
                }
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        EventBus.getInstance().unregister(this);
        // Unregisters the receiver registered in onCreate; cancelling the timer stops any further
        // ReconnectTask runs.
        unregisterReceiver(this.wifiReceiver);
        if (this.scanTimer != null) {
            this.scanTimer.cancel();
        }
    }
}
