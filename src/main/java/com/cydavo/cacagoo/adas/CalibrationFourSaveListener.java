package com.cydavo.cacagoo.adas;

import android.view.View;

import com.valrira.smarteye.connect.BoxProtocol;

class CalibrationFourSaveListener implements View.OnClickListener {
    final CalibrationCourseFour calibrationFour;

    CalibrationFourSaveListener(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    /**
     * Saves the calibration on the device, then leaves the calibration course.
     */
    @Override
    public void onClick(View v) {
        BoxProtocol.sendAdasAttributeConfirm();
        calibrationFour.finish();
    }
}
