package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.os.Message;

import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;

/**
 * Shows the out-of-range toast for codes 1 to 3 sent by the calibration threads. It runs on the
 * handler's thread because the threads post messages rather than touching the UI themselves.
 */
class CalibrationMessageHandler extends Handler {
    final CalibrationCourseTwo owner;
    CalibrationMessageHandler(CalibrationCourseTwo t){owner=t;}
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The codes match adjustTarget: 1 is width, 2 is camera height and 3 is camera
            // distance.
            case 1:
                ToastUtils.showToast( owner.getResources().getString(R.string.adas_calibration_car_width_scope));
                break;
            case 2:
                ToastUtils.showToast( owner.getResources().getString(R.string.adas_calibration_car_height_scope));
                break;
            case 3:
                ToastUtils.showToast( owner.getResources().getString(R.string.adas_calibration_car_distance_scope));
                break;
            default:
                break;
        }

    }
}
