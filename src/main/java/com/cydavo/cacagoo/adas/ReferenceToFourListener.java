/*
 * Leaves the step-four reference screen for calibration step four on click. It starts step four
 * and finishes the reference screen, so back navigation does not return to it.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.View;

class ReferenceToFourListener implements View.OnClickListener {
    final CalibrationCourseFourReference referenceActivity;

    ReferenceToFourListener(CalibrationCourseFourReference referenceActivity) {
        this.referenceActivity = referenceActivity;
    }

    @Override
    public void onClick(View v) {
        referenceActivity.startActivity(new Intent(referenceActivity, CalibrationCourseFour.class));
        referenceActivity.finish();
    }
}
