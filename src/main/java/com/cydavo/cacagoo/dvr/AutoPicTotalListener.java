/*
 * Does the same as the interval listener, but for the photo total. The checked RadioButton is
 * found by identity in camera.totalButtons, and its index goes to BoxProtocol.setAutoPhotoTotal
 * only if it differs from the total index in CameraSettings.
 */
package com.cydavo.cacagoo.dvr;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.CameraSettings;

class AutoPicTotalListener implements RadioGroup.OnCheckedChangeListener {

    final SettingAutoCamera camera;

    AutoPicTotalListener(SettingAutoCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
        for (int i = 0; i < camera.totalButtons.length; i ++) {
            if (checkedButton == camera.totalButtons[i]) {
                Log.e(SettingAutoCamera.TAG,CameraSettings.getInstance().getTotalIndex()+" = getAutoPicTimeTotal()    i ="+i);
                // For example, a stored index of 1 with button 3 checked sends 3; checking button
                // 1 sends nothing.
                if (CameraSettings.getInstance().getTotalIndex() != i) {
                    Log.e(SettingAutoCamera.TAG,"total "+i);
                    BoxProtocol.setAutoPhotoTotal(i);
                }
            }
        }
    }
}
