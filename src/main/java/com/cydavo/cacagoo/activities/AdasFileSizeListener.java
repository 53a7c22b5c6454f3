package com.cydavo.cacagoo.activities;

import com.valrira.smarteye.connect.DeviceConnectListener;

class AdasFileSizeListener implements DeviceConnectListener {
    final MainAdasActivity mainAdasActivity;

    AdasFileSizeListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    /**
     * Does nothing, so the byte counts of a file transfer have no effect through this listener.
     */
    @Override
    public void onFileSizeProgress(int bytes) {
    }
}
