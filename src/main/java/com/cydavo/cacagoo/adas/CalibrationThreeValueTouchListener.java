package com.cydavo.cacagoo.adas;

import android.view.MotionEvent;
import android.view.View;

import com.cydavo.cacagoo.R;

class CalibrationThreeValueTouchListener implements View.OnTouchListener {
    final CalibrationCourseThree calibrationThree;

    CalibrationThreeValueTouchListener(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    /**
     * The horizontal buttons set horizontalSelected to true and the vertical buttons set it to
     * false before adjustValue is called. Every touch action, press and release alike, is
     * forwarded.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.adas_calibration_horizontal_value_add:
                //横向微增
                calibrationThree.horizontalSelected = true;
                calibrationThree.adjustValue(true, event.getAction());
                break;
            case R.id.adas_calibration_vertical_value_add:
                //纵向微增
                calibrationThree.horizontalSelected = false;
                calibrationThree.adjustValue(true, event.getAction());
                break;
            case R.id.adas_calibration_horizontal_value_minus:
                //横向微减
                calibrationThree.horizontalSelected = true;
                calibrationThree.adjustValue(false, event.getAction());
                break;
            case R.id.adas_calibration_vertical_value_minus:
                //纵向微减
                calibrationThree.horizontalSelected = false;
                calibrationThree.adjustValue(false, event.getAction());
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
