/*
 * Waits for the first layout of the calibration video surface, then records its height, derives
 * pixels per calibration unit and asks the handler with code 516 to place the hood line.
 */
package com.cydavo.cacagoo.adas;

import android.view.ViewTreeObserver;

class CalibrationFourLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalibrationCourseFour calibrationFour;

    CalibrationFourLayoutListener(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver vto = calibrationFour.surfaceView.getViewTreeObserver();
        // Removed first, so later layouts do not recompute the scale or resend 516.
        vto.removeGlobalOnLayoutListener(this);

        calibrationFour.surfaceHeight = calibrationFour.surfaceView.getHeight();
        // Maps 576 units onto the height, so a 1152-pixel surface gives 2 pixels per unit.
        calibrationFour.verticalScale = calibrationFour.surfaceHeight / 576.0F;
        calibrationFour.handler.sendEmptyMessage(516);
    }
}
