/*
 * Timer tick for BoxReconnectService. While the device is online and no box is linked, it unpauses
 * the service and, unless a connect is already in progress, scans for and joins a box. In every
 * other case it pauses the service.
 */
package com.cydavo.cacagoo.services;

import com.valrira.smarteye.utils.AppConstants;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.cacagoo.helper.AppUtils;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {
    final BoxReconnectService service;

   ReconnectTask(BoxReconnectService boxReconnectService) {
        this.service = boxReconnectService;
    }

    public void run() {
        if (AppUtils.isOnline(this.service)) {
            if (!AppConstants.boxLinked) {
                this.service.paused = false;
                if (!GooApplication.connectingToBox) {
                    this.service.scanAndConnectBox();
                    return;
                }
                return;
            }
        }
        this.service.paused = true;
    }
}
