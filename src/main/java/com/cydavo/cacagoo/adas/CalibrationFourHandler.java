/*
 * Updates the hood-line calibration screen when messages arrive. Code 516 reads the stored
 * hood-line value, shows it in the value field and moves the line image to match. Code 102 closes
 * the screen.
 */
package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.AdasSettings;

class CalibrationFourHandler extends Handler {
    final CalibrationCourseFour calibrationFour;

    CalibrationFourHandler(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    @Override
    public void handleMessage(Message msg) {
        //判断msg.what的指令种类
        switch (msg.what) {
            case 516:
                //更新显示
                int scale = AdasSettings.getInstance().getHoodline();
                calibrationFour.valueEdit.setText(scale + "");
                //更新显示,确保校准值在0-576间
                if (scale > 0 && scale < 576) {
                    // Value 0 sits at the bottom: with surfaceHeight 576 and verticalScale 1,
                    // value 100 puts the line at y 476. Values of 0, 576 or outside that range
                    // update the text but leave the line where it is.
                    calibrationFour.linesImage.setY(calibrationFour.surfaceHeight - (scale * calibrationFour.verticalScale));
                }
                break;
            case 102:
                //退出当前界面
                calibrationFour.finish();
                break;
        }
    }
}
