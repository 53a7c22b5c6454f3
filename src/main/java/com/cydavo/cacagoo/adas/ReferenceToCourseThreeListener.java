package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.View;

class ReferenceToCourseThreeListener implements View.OnClickListener {
    final CalibrationCourseThreeReference referenceActivity;

    ReferenceToCourseThreeListener(CalibrationCourseThreeReference referenceActivity) {
        this.referenceActivity = referenceActivity;
    }

    /**
     * Opens step three and finishes this reference screen so that it does not stay on the back
     * stack.
     */
    @Override
    public void onClick(View v) {
        referenceActivity.startActivity(new Intent(referenceActivity, CalibrationCourseThree.class));
        referenceActivity.finish();
    }
}
