package com.cydavo.cacagoo.activities;

import com.valrira.smarteye.connect.DeviceConnectListener;

class AdasDeviceConnectListener implements DeviceConnectListener {
    final MainAdasActivity mainAdasActivity;

    AdasDeviceConnectListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    /**
     * Does nothing, so connection state changes have no effect through this listener.
     */
    @Override
    public void onFileSizeProgress(int i) {
    }
}
