/*
 * Refreshes the forward-collision warning screen from AdasSettings. Code 520 checks the
 * sensitivity radio button, 521 sets the speed stepper, and 522 does both. Unknown codes are
 * ignored.
 */
package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.AdasSettings;

/**
 * ADAS碰撞预警设置
 */

class CollideWarningHandler extends Handler {
    final CollideWarningSetting collideSetting;

    CollideWarningHandler(CollideWarningSetting collideSetting) {
        this.collideSetting = collideSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        //判断msg.what的指令种类
        switch (msg.what) {
            case 520:
                int sensitivity = AdasSettings.getInstance().getCollideSensitivity();
                //更新显示
                collideSetting.sensitivityButtons[sensitivity - 1].setChecked(true);
                break;
            case 521:
                int speed = AdasSettings.getInstance().getCollideSpeed();
                collideSetting.speedChange.setQuantity(speed);
                break;
            // Reads the speed and the sensitivity before updating either control.
            case 522:
                int speed1 = AdasSettings.getInstance().getCollideSpeed();
                int sensitivity1 = AdasSettings.getInstance().getCollideSensitivity();
                collideSetting.speedChange.setQuantity(speed1);
                collideSetting.sensitivityButtons[sensitivity1 - 1].setChecked(true);
                break;
        }
    }
}
