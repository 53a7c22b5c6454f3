/*
 * Opens the step-three reference screen from calibration step three on click, finishing step three
 * so the reference screen replaces it.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.View;

class ThreeToReferenceListener implements View.OnClickListener {
    final CalibrationCourseThree calibrationThree;

    ThreeToReferenceListener(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    @Override
    public void onClick(View v) {
        calibrationThree.startActivity(new Intent(calibrationThree, CalibrationCourseThreeReference.class));
        calibrationThree.finish();
    }
}
