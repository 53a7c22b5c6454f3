/*
 * Refreshes the lane-departure warning screen from AdasSettings. Code 517 checks the sensitivity
 * radio button, 518 sets the speed stepper, and 519 does both. Unknown codes are ignored.
 */
package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.AdasSettings;

/**
 * 车道偏移预警设置
 */

class TrajectoryDeviationHandler extends Handler {

    final TrajectoryDeviationSetting deviationSetting;

    TrajectoryDeviationHandler(TrajectoryDeviationSetting deviationSetting) {
        this.deviationSetting = deviationSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        //判断msg.what的指令种类
        switch (msg.what) {
            case 517:
                int sensitivity = AdasSettings.getInstance().getLdwSensitivity();
                // Sensitivity must be from 1 to the number of buttons, because level 1 maps to
                // index 0. For example, level 3 checks sensitivityButtons[2].
                deviationSetting.sensitivityButtons[sensitivity - 1].setChecked(true);
                break;
            case 518:
                int speed = AdasSettings.getInstance().getLdwSpeed();
                deviationSetting.speedChange.setQuantity(speed);
                break;
            // Reads the speed and the sensitivity before updating either control.
            case 519:
                int speed1 = AdasSettings.getInstance().getLdwSpeed();
                int sensitivity1 = AdasSettings.getInstance().getLdwSensitivity();
                deviationSetting.sensitivityButtons[sensitivity1 - 1].setChecked(true);
                deviationSetting.speedChange.setQuantity(speed1);
                break;
        }
    }
}
