/*
 * Runs on a timer to keep the native socket client in step with whether the app is visible, and
 * turns changes in the native network status into app-wide events. In the background it tears down
 * the socket, then on a later tick removes the box network and restores the saved one. In the
 * foreground it reopens the socket and starts a reader thread. It then reads the native status and
 * acts only when it differs from the service's last statusCode. On those changes it updates
 * AppConstants.boxLinked, posts EventBus codes and sends BoxProtocol requests, using flags and
 * counters kept on the given SmarteyeService.
 */
package com.valrira.smarteye.utils;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;

import java.util.TimerTask;

class ConnectionCheckTask extends TimerTask {
    final SmarteyeService service;

    ConnectionCheckTask(SmarteyeService smartEyeService) {
        service = smartEyeService;
    }

    public void run() {
        // In the background the native socket is released and ticks are counted. In the foreground
        // the socket is opened on port 9900.
        if (MediaUtils.isAppInBackground(service.getApplicationContext())) {
            // A non-zero uninitResult means the socket has not been released yet. The return value
            // is stored, and the foreground branch reopens the socket only once this has stored 0.
            // connected and counter are reset so the network removal below waits one more tick.
            if (service.uninitResult != 0) {
                Log.e("SmarteyeService", "uninit service");
                service.uninitResult = Socketclient.socketclientuinit();
                service.connected = true;
                service.readerRunning = false;
                service.counter = 0;
            }
            // Cleared on every background tick. Only the transition into status 4 sets it true.
            AppConstants.boxLinked = false;
            AppConstants.autoMode = true;
            if (service.connected) {
                // With counter starting at 0, the first background tick only raises it to 1 and
                // the second removes the network. Clearing connected afterwards stops further
                // attempts until the foreground branch sets it again.
                if (service.counter >= 1) {
                    try {
                        // The WifiManager and the WifiConnector are created lazily on first use
                        // and cached on the service.
                        if (service.connector == null) {
                            if (service.wifiManager == null) {
                                service.wifiManager = (WifiManager) service.getApplicationContext().getSystemService("wifi");
                            }
                            service.connector = new WifiConnector(service.wifiManager);
                        }
                        service.connector.removeYhapNetwork();
                    } catch (Exception exception) {
                        Log.e("SmarteyeService", "Exception while disconnect wifi in timmer");
                        exception.printStackTrace();
                    }
                    service.counter = 0;
                    service.connected = false;
                } else {
                    service.counter = service.counter + 1;
                }
            }
        } else {
            // Setting -1 makes later foreground ticks skip this block until a background tick
            // releases the socket and gets 0 back.
            if (service.uninitResult == 0) {
                service.uninitResult = -1;
                Socketclient.socketclientinit(9900);
                // readerRunning is true while a reader thread is receiving data, so no second reader
                // is started.
                if (!service.readerRunning) {
                    new SocketReaderThread(service).start();
                }
            }
            service.connected = true;
        }

        // The logged value is queried on its own; the switch reads the status once, and each case
        // compares and stores that value.
        Log.e("SmarteyeService", "" + Socketclient.socketclientgetnetworkstaus());
        // Network status reported by the native socket client
        int status = Socketclient.socketclientgetnetworkstaus();
        switch (status) {
            case 0:
                if (service.statusCode != status) {
                    service.connectTimeout = 180;
                    service.statusCode = status;
                    AppConstants.boxLinked = false;
                }
                break;
            case 1:
                if (service.statusCode != status) {
                    service.connectTimeout = 180;
                    service.statusCode = status;
                    String ip = service.getLocalIpAddress();
                    String ipPrefix = ip.substring(0, ip.lastIndexOf("."));
                    String box = ipPrefix + ".1";
                    BoxProtocol.sendCtlText((byte) 2, box);
                    BoxProtocol.sendReboot();

                    Log.e("SmarteyeService", "握手");
                    AppConstants.boxLinked = false;
                }
                break;
            case 3:
                if (service.statusCode != status) {
                    service.statusCode = status;
                    AppConstants.boxLinked = false;
                    Log.e("SmarteyeService", "102 from NETWORK_CONNECTTING updateState state:"+service.statusCode);
                    EventBus.getInstance().post(1, 102, 0);
                }


                // connectTimeout works as a tick countdown. Starting from a reset to 180, event 105
                // is posted after 181 ticks in status 3, and only while started is true.
                service.connectTimeout -= 1;
                if(service.connectTimeout < 0 && service.started){
                    EventBus.getInstance().post(1, 105, 0);
                    service.connectTimeout = 180;
                    service.started = false;
                }
                break;
            case 4:
                // On entering status 4, the task syncs the device time, saves the phone IP, posts
                // event 101, persists connected and sends four BoxProtocol queries.
                if (service.statusCode != status) {
                    service.connectTimeout = 180;
                    service.syncDeviceTime();
                    Log.e("SmarteyeService", "握手成功,网络已连接");
                    service.statusCode = status;
                    CameraSettings.getInstance().setPhoneIp(service.getLocalIpAddress());
                    AppConstants.boxLinked = true;
                    EventBus.getInstance().post(1, 101, 0);
                    AppSettings.getInstance().setConnected(true);

                    BoxProtocol.queryAutoPhotoSettings();
                    BoxProtocol.queryAdasFunctions();
                    BoxProtocol.queryDeviceInfo();
                    BoxProtocol.queryRecordSwitches();
                    break;
                }
                break;
            default:
                // Any status other than 0, 1, 3 and 4 lands here; on a change it posts 102 and
                // clears boxLinked.
                if (service.statusCode != status) {
                    service.connectTimeout = 180;
                    Log.e("SmarteyeService", "网络未连接");
                    Log.e("SmarteyeService", "102 from default updateState state:"+service.statusCode);
                    service.statusCode = status;
                    EventBus.getInstance().post(1, 102, 0);
                    AppConstants.boxLinked = false;
                }
                break;
        }
    }
}
