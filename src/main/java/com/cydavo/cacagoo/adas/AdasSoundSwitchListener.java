/*
 * Sends a change to one of three ADAS warning-sound switches on to the device through BoxProtocol,
 * choosing the command by the switch's view id. A command goes out only when the new checked state
 * differs from the value already held in AdasSettings. Other view ids are ignored.
 */
package com.cydavo.cacagoo.adas;

import android.util.Log;
import android.widget.CompoundButton;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;
import com.cydavo.cacagoo.R;

/**
 * ADAS预警声音开关监听
 */

class AdasSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ADASSoundSetting soundSetting;

    AdasSoundSwitchListener(ADASSoundSetting soundSetting) {
        this.soundSetting = soundSetting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.adas_trajectory_deviation_sound:
                Log.e("ADASSoundSetting", "车道偏移预警声音" + isChecked);
                // Because of this comparison, setting a switch in code to the stored value sends
                // no command. A refresh from the stored settings therefore does not echo back to
                // the device.
                if (isChecked != AdasSettings.getInstance().isTrajectorySoundEnabled()) {
                    BoxProtocol.setLdwSound(isChecked);
                }
                break;
            case R.id.adas_collide_warning_sound:
                Log.e("ADASSoundSetting", "前车碰撞预警声音" + isChecked);
                if (isChecked != AdasSettings.getInstance().isCollideSoundEnabled()) {
                    BoxProtocol.setFcwSound(isChecked);
                }
                break;
            case R.id.adas_speed_car_sound:
                Log.e("ADASSoundSetting", "低速前车声音" + isChecked);
                if (isChecked != AdasSettings.getInstance().isSpeedCarSoundEnabled()) {
                    BoxProtocol.setLowSound(isChecked);
                }
                break;
        }
    }
}
