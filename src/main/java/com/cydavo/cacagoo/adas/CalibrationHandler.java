package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.AdasSettings;

/**
 * Main-thread handler for CalibrationCourseTwo. It turns message codes into UI changes, always
 * reading the current values from AdasSettings rather than from the message.
 */
class CalibrationHandler extends Handler {
    final CalibrationCourseTwo owner;
    CalibrationHandler(CalibrationCourseTwo t){owner=t;}
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 102 comes from the event-1 path in onEvent and closes the screen.
            case 102:
                owner.finish();
                break;
            case 508:
                int type = AdasSettings.getInstance().getCarType();
                // Precondition: the stored car type must be 1 to 3, or the index falls outside the
                // array. If the check changes, CarTypeCheckListener fires and sends the type back
                // through BoxProtocol.
                owner.carTypeButtons[type -1].setChecked(true);
                break;
            case 510:
                owner.carWidthValue.setText(AdasSettings.getInstance().getCarWidth() + "");
                break;
            case 509:
                owner.cameraHeightValue.setText(AdasSettings.getInstance().getCameraHeight() + "");
                break;
            case 511:
                owner.cameraDistanceValue.setText(AdasSettings.getInstance().getCameraDistance() + "");
                break;
            // 512 is the full refresh that initListeners requests: all three fields plus the car
            // type.
            case 512:
                owner.carWidthValue.setText(AdasSettings.getInstance().getCarWidth() + "");
                owner.cameraHeightValue.setText(AdasSettings.getInstance().getCameraHeight() + "");
                owner.cameraDistanceValue.setText(AdasSettings.getInstance().getCameraDistance() + "");

                int carType = AdasSettings.getInstance().getCarType();
                owner.carTypeButtons[carType - 1].setChecked(true);
                break;
            default:
                break;
        }

    }
}
