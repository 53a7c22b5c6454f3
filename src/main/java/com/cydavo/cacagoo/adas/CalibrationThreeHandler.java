package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.AdasSettings;

/**
 * Places step three's lines from the values cached in AdasSettings: 513 the vertical line, 514
 * the horizontal (vanishing) line, 515 (the surface is laid out) both. The values are the ones
 * shown, x + 341 and y + 192 in line units. 102 closes the page.
 */
class CalibrationThreeHandler extends Handler {
    final CalibrationCourseThree calibrationThree;

    CalibrationThreeHandler(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 513:
                showVerticalLine();
                break;
            case 514:
                showHorizontalLine();
                break;
            case 515:
                showVerticalLine();
                showHorizontalLine();
                break;
            case 102:
                //退出当前界面
                calibrationThree.finish();
                break;
        }
    }

    private void showVerticalLine() {
        int value = AdasSettings.getInstance().getVerticalLine();
        calibrationThree.verticalValueEdit.setText(value + "");
        // As in step four, the line only moves to a value that lies on the picture.
        if (value >= 341 && value <= 682) {
            calibrationThree.perpendicularLine.setX((value - 341) * calibrationThree.horizontalScale);
        }
    }

    private void showHorizontalLine() {
        int value = AdasSettings.getInstance().getVanishline();
        calibrationThree.horizontalValueEdit.setText(value + "");
        if (value >= 192 && value <= 384) {
            calibrationThree.horizontalLine.setY((value - 192) * calibrationThree.verticalScale);
        }
    }
}
