/*
 * Goes back from calibration step four to step three on click. It starts the step-three screen and
 * finishes the current one, so step four does not stay on the back stack.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.View;

class FourToThreeListener implements View.OnClickListener {
    final CalibrationCourseFour calibrationFour;

    FourToThreeListener(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(calibrationFour, CalibrationCourseThree.class);
        calibrationFour.startActivity(intent);
        calibrationFour.finish();
    }
}
