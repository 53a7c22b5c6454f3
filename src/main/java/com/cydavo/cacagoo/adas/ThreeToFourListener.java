/*
 * Moves from calibration step three to step four on click. It starts the step-four screen and
 * finishes step three, so step three does not stay on the back stack.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.View;

class ThreeToFourListener implements View.OnClickListener {
    final CalibrationCourseThree calibrationThree;

    ThreeToFourListener(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(calibrationThree, CalibrationCourseFour.class);
        calibrationThree.startActivity(intent);
        calibrationThree.finish();
    }
}
