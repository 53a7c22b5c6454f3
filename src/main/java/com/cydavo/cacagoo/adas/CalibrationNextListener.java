package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.View;

/**
 * Title-bar "next" action that moves from step two to step three and finishes step two.
 */
class CalibrationNextListener implements View.OnClickListener{

    final CalibrationCourseTwo owner;
    CalibrationNextListener(CalibrationCourseTwo t){owner=t;}
    @Override
    public void onClick(View v) {

        Intent intent = new Intent(owner, CalibrationCourseThree.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
