/*
 * Goes back from calibration step three to step two on click. It starts the step-two screen and
 * finishes step three, so step three does not stay on the back stack.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.View;

class ThreeToTwoListener implements View.OnClickListener {
    final CalibrationCourseThree calibrationThree;

    ThreeToTwoListener(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(calibrationThree, CalibrationCourseTwo.class);
        calibrationThree.startActivity(intent);
        calibrationThree.finish();
    }
}
