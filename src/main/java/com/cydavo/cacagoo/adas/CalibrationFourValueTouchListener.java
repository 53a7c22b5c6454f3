package com.cydavo.cacagoo.adas;

import android.view.MotionEvent;
import android.view.View;

import com.cydavo.cacagoo.R;

class CalibrationFourValueTouchListener implements View.OnTouchListener {
    final CalibrationCourseFour calibrationFour;

    CalibrationFourValueTouchListener(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    /**
     * Every touch action is forwarded to adjustValue, so it sees both the press and the release.
     * Returning true keeps the gesture coming here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.adas_calibration_four_value_add:
                //长按微增
                calibrationFour.adjustValue(true, event.getAction());
                break;
            case R.id.adas_calibration_four_value_minus:
                calibrationFour.adjustValue(false, event.getAction());
                //长按微减
                break;
            default:
                break;
        }
        return true;
    }
}
