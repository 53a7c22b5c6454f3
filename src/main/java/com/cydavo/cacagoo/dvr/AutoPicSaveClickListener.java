/*
 * On the save button, logs the current auto-photo flag, sends the auto-photo switch command to the
 * device, stores auto_pic_is_first as false in the settings preferences and closes the screen.
 */
package com.cydavo.cacagoo.dvr;

import android.util.Log;
import android.view.View;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.CameraSettings;
import com.cydavo.util.SpUtils;

class AutoPicSaveClickListener implements View.OnClickListener {

    final SettingAutoCamera camera;

    AutoPicSaveClickListener(SettingAutoCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View view) {
        Log.e(SettingAutoCamera.TAG,"IsOpenAutoPic:"+CameraSettings.getInstance().isAutoPicOn());
        BoxProtocol.sendAutoPhotoSwitch();
        SpUtils.putBoolean(camera, "settings", "auto_pic_is_first", false);
        camera.finish();
    }
}
