package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.View;

class CourseTwoToCourseOneListener implements View.OnClickListener {
    final CalibrationCourseTwo calibrationTwo;

    CourseTwoToCourseOneListener(CalibrationCourseTwo calibrationTwo) {
        this.calibrationTwo = calibrationTwo;
    }

    /**
     * Goes back to step one and finishes this screen so that it does not stay on the back stack.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(calibrationTwo, CalibrationCourseOne.class);
        calibrationTwo.startActivity(intent);
        calibrationTwo.finish();
    }
}
