/*
 * Turns numbered messages into updates on a SettingAutoCamera screen: one code syncs whether its
 * controls are disabled with the auto-photo flag in CameraSettings. Three other codes restore the
 * interval selection, the total selection, or both.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.CameraSettings;

class AutoCameraHandler extends Handler {

    final SettingAutoCamera camera;

    AutoCameraHandler(SettingAutoCamera camera) {
        this.camera = camera;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1403:
                // The controls are disabled while auto photo is on.
                camera.setControlsDisabled(CameraSettings.getInstance().isAutoPicOn());
                break;

            case 1404:
                camera.restoreIntervalSelection();
                break;

            case 1405:
                camera.restoreTotalSelection();
                break;

            case 1406:
                camera.restoreIntervalSelection();
                camera.restoreTotalSelection();
                break;

            // Codes without a case change nothing.
            default:
                break;
        }
    }
}
