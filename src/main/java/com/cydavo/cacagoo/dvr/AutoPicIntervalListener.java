/*
 * Turns a tap in the auto-photo interval RadioGroup into a device command. The checked button is
 * matched by identity against camera.intervalButtons, and its array index is sent through
 * BoxProtocol only when it differs from the interval index CameraSettings already holds.
 */
package com.cydavo.cacagoo.dvr;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.CameraSettings;

class AutoPicIntervalListener implements RadioGroup.OnCheckedChangeListener {

    final SettingAutoCamera camera;

    AutoPicIntervalListener(SettingAutoCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
        for (int i = 0; i < camera.intervalButtons.length; i ++) {
            if (checkedButton == camera.intervalButtons[i]) {
                Log.e(SettingAutoCamera.TAG,CameraSettings.getInstance().getIntervalIndex()+" = getAutoPicTimeTotal()    i ="+i);
                // If the stored index is 2 and button 2 is checked, nothing is sent; checking
                // button 0 then sends 0.
                if (i != CameraSettings.getInstance().getIntervalIndex()) {
                    Log.e(SettingAutoCamera.TAG,"interval "+i);
                    BoxProtocol.setAutoPhotoInterval(i);
                }
            }
        }
    }
}
