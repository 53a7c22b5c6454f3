package com.cydavo.cacagoo.adas;

import android.view.MotionEvent;
import android.view.View;

import com.cydavo.cacagoo.R;

/**
 * Routes touches on the six plus and minus buttons to CalibrationCourseTwo.adjustValue, after
 * setting which value is being adjusted.
 */
class CalibrationTouchListener implements View.OnTouchListener {
    final CalibrationCourseTwo owner;
    CalibrationTouchListener(CalibrationCourseTwo t){owner=t;}
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.adas_calibration_car_width_minus:
                // The target is set before adjustValue so a thread started on ACTION_DOWN steps
                // the right value from its first tick.
                owner.adjustTarget = 1;
                owner.adjustValue(false, event.getAction());


                break;
            case R.id.adas_calibration_car_width_add:
                owner.adjustTarget = 1;
                owner.adjustValue(true, event.getAction());
                break;
            case R.id.adas_calibration_car_camera_height_minus:
                owner.adjustTarget = 2;
                owner.adjustValue(false, event.getAction());
                break;
            case R.id.adas_calibration_car_camera_height_add:
                owner.adjustTarget = 2;
                owner.adjustValue(true, event.getAction());
                break;
            case R.id.adas_calibration_camera_distance_minus:
                owner.adjustTarget = 3;
                owner.adjustValue(false, event.getAction());
                break;
            case R.id.adas_calibration_camera_distance_add:
                owner.adjustTarget = 3;
                owner.adjustValue(true, event.getAction());
                break;
            default:
                break;
        }
        // Returning true for every event keeps the view receiving the MOVE and UP events of the
        // gesture. Without it the release that stops the thread would never arrive.
        return true;
    }
}
