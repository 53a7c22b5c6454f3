/*
 * Runs one connection check of the link to the box, reading and updating fields shared with
 * CaCaGooService. When the device is offline it shuts down the socket client, clears the global
 * connection flags, and on the second offline run in a row removes a Wi-Fi network through
 * WifiConnector. When online it starts the socket client once, starts a SocketReadThread unless
 * one is running, and calls scanAndConnectBox. It then reads the socket status and mostly acts
 * only when that status differs from lastNetworkState; for statuses 1 and 3 it also counts down
 * connectTimeout on every run and posts event 105 when the count goes below zero.
 */
package com.cydavo.cacagoo.services;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.CameraSettings;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.WifiConnector;
import com.cydavo.cacagoo.helper.AppUtils;

import java.util.TimerTask;

class ConnectionCheckTask extends TimerTask {

    /**
     * Owner of all shared connection state (handle, flags, counters, Wi-Fi helpers); this task has
     * no state of its own.
     */
    final CaCaGooService service;

    ConnectionCheckTask(CaCaGooService service) {
        this.service = service;
    }

    @Override
    public void run() {

        if (!AppUtils.isOnline(service)) {

            // A nonzero handle means the socket client was started; the online branch sets it to
            // -1 after calling socketclientinit.
            if (service.socketClientHandle != 0) {
                Log.e(CaCaGooService.TAG, "uninit service");
                // The handle takes whatever socketclientuinit returns, and the online branch
                // starts the client again only when that value is 0.
                service.socketClientHandle = Socketclient.socketclientuinit();//断开socket
                // Setting wifiConnected true after the teardown lets the Wi-Fi removal below run
                // on later offline runs.
                service.wifiConnected = true;
                service.readerRunning = false;
                service.offlineTicks = 0;
                service.joiningBox = false;
            }
            // These global flags are cleared on every offline run, whether or not a socket had to
            // be shut down.
            AppConstants.isConnected = false;
            AppConstants.boxLinked = false;
            AppConstants.autoMode = true;

            // drop the device Wi-Fi once the network has stayed down for more than one tick
            if (service.wifiConnected) {
                // After the uninit resets offlineTicks to 0, the first offline tick raises it to 1
                // and the second removes the network.
                if (service.offlineTicks >= 1) {
                    // A failure in creating the helper or removing the network is only logged, and
                    // the counters below are still reset.
                    try {
                        // WifiManager and WifiConnector are created lazily and kept on the
                        // service, so later runs reuse them.
                        if (service.wifiHelper == null) {
                            if (service.wifiManager == null) {
                                service.wifiManager = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            }
                            service.wifiHelper = new WifiConnector(service.wifiManager);
                        }
                        service.wifiHelper.removeYhapNetwork();
                    } catch (Exception e) {
                        Log.e(CaCaGooService.TAG, "Exception while disconnect wifi in timmer");
                        e.printStackTrace();
                    }

                    // Clearing wifiConnected stops further removals until an online run sets it
                    // true again.
                    service.offlineTicks = 0;
                    service.wifiConnected = false;

                } else {
                    service.offlineTicks++;
                }
            }

        } else {
            // The -1 marker keeps later online runs from starting the client again; the return
            // value of socketclientinit is not kept.
            if (service.socketClientHandle == 0) {
                service.socketClientHandle = -1;
                Socketclient.socketclientinit(9900);
                // readerRunning is cleared by SocketReadThread when its read loop ends, so a
                // second reader is started only after the first has exited.
                if (!service.readerRunning) {
                    new SocketReadThread(service).start();
                }
            }
            // Set on every online run, so a later drop goes through the removal path above.
            service.wifiConnected = true;
            service.scanAndConnectBox();
        }

        Log.e(CaCaGooService.TAG, "" + Socketclient.socketclientgetnetworkstaus());

        // The status is read once here, so each case compares and stores the value that chose it.
        int status = Socketclient.socketclientgetnetworkstaus();
        switch (status) {
            case 0:
                if (service.lastNetworkState != status) {
                    service.connectTimeout = 60;
                    service.lastNetworkState = status;
                    AppConstants.isConnected = false;
                    AppConstants.boxLinked = false;
                }
                break;
            case 1:
                if (service.lastNetworkState != status) {

                    service.connectTimeout = 60;
                    service.lastNetworkState = status;
                    String localIpAddress = service.getLocalIpAddress();
                    String boxIp = localIpAddress.substring(0, localIpAddress.lastIndexOf("."));
                    boxIp = boxIp + ".1";
                    BoxProtocol.sendCtlText((byte) 2, boxIp);
                    BoxProtocol.sendReboot();
                    Log.e(CaCaGooService.TAG, "握手");
                    AppConstants.isConnected = false;
                    AppConstants.boxLinked = false;
                }
                // Entry sets 60 and this run already takes it to 59, so the value first goes below
                // zero on the 61st run in this status (60 - 61 = -1); event 105 is then posted and
                // the count starts again at 60.
                service.connectTimeout--;
                if (service.connectTimeout < 0) {
                    service.connectTimeout = 60;
                    EventBus.getInstance().post(1, 105, 0);
                }
                break;
            case 3:
                // Unlike the other cases, entering status 3 does not reset connectTimeout, so the
                // count continues from the value a previous status left; with 30 remaining, event
                // 105 comes after 31 runs.
                if (service.lastNetworkState != status) {
                    service.lastNetworkState = status;
                    AppConstants.isConnected = false;
                    AppConstants.boxLinked = false;

                    EventBus.getInstance().post(1, 102, 0);
                }
                service.connectTimeout--;
                if (service.connectTimeout < 0) {
                    service.connectTimeout = 60;
                    EventBus.getInstance().post(1, 105, 0);
                }
                break;
            case 4:
                // All connect-time work (time sync, phone IP, flags, event 101, saved state and
                // the four queries) runs once per entry into status 4, not on every run.
                if (service.lastNetworkState != status) {
                    service.connectTimeout = 60;
                    service.syncTimeToDevice();
                    Log.e(CaCaGooService.TAG, "握手成功,网络已连接");
                    service.lastNetworkState = status;
                    CameraSettings.getInstance().setPhoneIp(service.getLocalIpAddress());
                    AppConstants.isConnected = true;
                    AppConstants.boxLinked = true;
                    service.joiningBox = false;
                    EventBus.getInstance().post(1, 101, 0);
                    AppSettings.getInstance().setConnected(true);
                    BoxProtocol.queryAutoPhotoSettings();
                    BoxProtocol.queryAdasFunctions();
                    BoxProtocol.queryDeviceInfo();
                    BoxProtocol.queryRecordSwitches();
                }
                break;
            default:
                // Covers status 2 and any other value not matched above.
                if (service.lastNetworkState != status) {
                    service.connectTimeout = 60;
                    Log.e(CaCaGooService.TAG, "网络未连接");
                    service.lastNetworkState = status;
                    AppConstants.isConnected = false;
                    AppConstants.boxLinked = false;

                }
                break;
        }

    }
}
