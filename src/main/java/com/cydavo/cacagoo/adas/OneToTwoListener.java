/*
 * Moves from calibration step one to step two on click. It opens step two through the screen's
 * openActivity with null as the second argument, then finishes step one.
 */
package com.cydavo.cacagoo.adas;

import android.view.View;

class OneToTwoListener implements View.OnClickListener {
    final CalibrationCourseOne calibrationOne;

    OneToTwoListener(CalibrationCourseOne calibrationOne) {
        this.calibrationOne = calibrationOne;
    }

    @Override
    public void onClick(View v) {
        calibrationOne.openActivity(CalibrationCourseTwo.class, null);
        calibrationOne.finish();
    }
}
