/*
 * Runs the phone side of a box connection. onCreate creates the timer, registers a connectivity
 * receiver and the EventBus listener, turns off the hotspot, and either enables Wi-Fi or drops the
 * current network. onStartCommand opens the socket client on port 9900. Only when that returns 0
 * does it start a SocketReadThread and schedule a ConnectionCheckTask every 500 ms.
 * scanAndConnectBox joins the first-ranked open network whose SSID contains "YHAP", and
 * syncTimeToDevice sends the phone's clock and time zone to the box. onDestroy stops the timer,
 * releases the socket client and removes the box networks.
 */
package com.cydavo.cacagoo.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.WifiCipherType;
import com.valrira.smarteye.utils.WifiConnector;
import com.valrira.smarteye.utils.WifiStateReceiver;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

public class CaCaGooService extends Service implements ConnectListener {
    static final String TAG = CaCaGooService.class.getSimpleName();
    private final int noneState = 0;
    private final int scanState = 2;
    private final int connectingState = 3;
    private final int connectedState = 4;
    Timer scanTimer = null;
    WifiManager wifiManager;
    WifiConnector wifiHelper = null;
    /**
     * A 10 KiB buffer. Like the other non-private fields it is package-private, so classes in this
     * package can reach it.
     */
    byte[] receiveBuffer = new byte[10240];
    private WifiStateReceiver wifiReceiver;
    private boolean running = true;
    int lastNetworkState = -1;
    /**
     * Starts at -1 and becomes 60 once onStartCommand has opened the socket client.
     */
    int connectTimeout = -1;

    int socketClientHandle = -1;
    int offlineTicks = 0;
    boolean wifiConnected = false;
    boolean readerRunning = false;
    /**
     * Guards scanAndConnectBox: once it is set, further calls do nothing, and this class never
     * sets it back to false.
     */
    boolean joiningBox = false;
    private List<ScanResult> boxScanResults = new ArrayList<>();

    private void logAndDisconnectCurrentWifi() {
        Log.e(TAG, "WIFI功能已打开，断开并清除当前连接的WIFI");
        WifiInfo curConnected = wifiManager.getConnectionInfo();
        // Acts only when a connection with a non-empty SSID exists; a network missing from the
        // saved list is just logged.
        if (curConnected != null && !TextUtils.isEmpty(curConnected.getSSID())) {
            WifiConfiguration curConf = wifiHelper.findConfiguredNetwork(curConnected.getSSID());
            if (curConf == null) {
                Log.e(TAG, "配置列表不存在该WiFi");
            } else {
                wifiManager.disableNetwork(curConf.networkId);
                wifiManager.disconnect();
                Log.e(TAG, "已删除当前连接WiFi--NetWorkID:" + curConnected.getSSID());
            }
        }
    }

    private void registerConnectivityReceiver() {
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(wifiReceiver, filter);
    }

    private void startScanTimer() {
        // Relies on onCreate having created scanTimer. The first check runs after 500 ms, then
        // every 500 ms.
        scanTimer.schedule(new ConnectionCheckTask(this), 500, 500);
    }

    final void syncTimeToDevice() {
        // android.text.format.Time counts months from 0, hence the month + 1 below: March is
        // stored as 2 and sent as 3.
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int sec = time.second;
        String timezoneName = TimeZone.getDefault().getID();
        // No time is sent if the default time zone ID is empty.
        if (!TextUtils.isEmpty(timezoneName)) {
            BoxProtocol.setBoxTime(year, month + 1, day, hour, minute, sec, timezoneName);
        }
    }

    final String getLocalIpAddress() {
        // getIpAddress packs the IPv4 address with the first octet in the low byte, so each shift
        // pulls out the next octet. Example: 0x0100A8C0 gives 192.168.0.1.
        WifiInfo ipAddress = wifiManager.getConnectionInfo();
        int ip = ipAddress.getIpAddress();
        StringBuffer sb = new StringBuffer();
        sb.append((ip & 0xff) + ".");
        sb.append(((ip >> 8) & 0xff) + ".");
        sb.append(((ip >> 16) & 0xff) + ".");
        sb.append((ip >> 24) & 0xff);
        return sb.toString();
    }

    final void scanAndConnectBox() {
        // Skips all work while a join is under way or while AppConstants.boxLinked reports an
        // existing link.
        if (!joiningBox && !AppConstants.boxLinked) {
            List<WifiConfiguration> configurationList = wifiManager.getConfiguredNetworks();
            if (!CollectionUtils.isEmpty(configurationList)) {
                for (WifiConfiguration conf : configurationList) {
                    // Saved box networks are removed and the configuration saved, so no old entry
                    // for a box is left before the new attempt.
                    if (conf.SSID.contains("YHAP")) {
                        Log.e(TAG, "删除已配置网络NetWorkID:" + conf.networkId + ",SSID:" + conf.SSID);
                        wifiManager.disableNetwork(conf.networkId);
                        wifiManager.disconnect();
                        wifiManager.removeNetwork(conf.networkId);
                        wifiManager.saveConfiguration();
                    }
                }
            }
            // startScan only requests a scan. getScanResults returns the latest finished results,
            // which may come from an earlier scan.
            wifiManager.startScan();
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            if (!CollectionUtils.isEmpty(scanResultList)) {
                // The list is cleared only when results are non-empty, so an empty scan leaves the
                // previous matches in place.
                boxScanResults.clear();
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.contains("YHAP")) {
                        boxScanResults.add(scanResult);
                        Log.e(TAG, "搜索到盒子WiFi: " + scanResult.SSID);
                    }
                }
                if (!CollectionUtils.isEmpty(boxScanResults)) {
                    // ScanResultComparator decides which entry lands at index 0, which is the one
                    // joined below with no password and no encryption.
                    Collections.sort(boxScanResults, new ScanResultComparator(this));
                    if (!joiningBox) {
                        joiningBox = true;
                        Log.e(TAG, "连接信号最好的网络:" + boxScanResults.get(0).SSID);
                        wifiHelper.connect(boxScanResults.get(0).SSID, "", WifiCipherType.WIFICIPHER_NOPASS);
                        AppConstants.boxJoinedByApp = true;
                    }
                }
            }
        }
    }


    public void onEvent(int type, int code, Object obj) {
        switch (code) {
            case 106:
                // Code 106 drops the current network only while AppUtils.isOnline reports true;
                // all other codes are ignored.
                if (AppUtils.isOnline(this)) {
                    logAndDisconnectCurrentWifi();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public CaCaGooService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "Service-onCreate");
        scanTimer = new Timer();
        registerConnectivityReceiver();
        EventBus.getInstance().register(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService("wifi");
        wifiHelper = new WifiConnector(wifiManager);
        if (wifiHelper.isApEnabled()) {
            wifiHelper.disableWifiAp();
        }
        if (wifiManager.isWifiEnabled()) {
            logAndDisconnectCurrentWifi();
        } else {
            wifiManager.setWifiEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "Service-onDestroy");
        super.onDestroy();
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        // Releases the socket client opened in onStartCommand and stores its return code.
        socketClientHandle = Socketclient.socketclientuinit();
        unregisterReceiver(wifiReceiver);
        EventBus.getInstance().unregister(this);

        try {
            // Waits 200 ms before removing the box networks. An InterruptedException here lands in
            // the catch below, which skips the removal.
            Thread.sleep(200);
            // Rebuilds the helper, and the manager if needed, when either is null, so the removal
            // below has an object to call.
            if (this.wifiHelper == null) {
                if (this.wifiManager == null) {
                    this.wifiManager = (WifiManager) getApplicationContext().getSystemService("wifi");
                }
                this.wifiHelper = new WifiConnector(this.wifiManager);
            }
            this.wifiHelper.removeYhapNetwork();
            Log.e(TAG, "after remove");
        } catch (Exception e) {
            Log.e(TAG, "Exception while disconnect wifi in destory");
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "Service-onStartCommand");
        int result = Socketclient.socketclientinit(9900);
        Log.e(TAG, "ret = " + result);
        // A nonzero result leaves the service running without the read thread or the check timer.
        if (result != 0) {
            return super.onStartCommand(intent, flags, startId);
        }
        connectTimeout = 60;
        running = true;
        // Each call that gets result 0 starts another read thread and schedules another check task
        // on the same timer.
        new SocketReadThread(this).start();
        startScanTimer();
        return super.onStartCommand(intent, flags, startId);
    }
}
