package com.cydavo.cacagoo.adas;

import android.view.View;

import com.valrira.smarteye.connect.BoxProtocol;

class CalibrationFourStopListener implements View.OnClickListener {
    final CalibrationCourseFour calibrationFour;

    CalibrationFourStopListener(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    /**
     * Queries the device power state, then leaves the calibration course.
     */
    @Override
    public void onClick(View v) {
        BoxProtocol.queryPowerState();
        calibrationFour.finish();
    }
}
