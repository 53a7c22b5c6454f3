/*
 * After the calibration surface is first laid out, records its height, maps it onto 192 vertical
 * calibration units and asks the handler with code 515 to place the lines.
 */
package com.cydavo.cacagoo.adas;

import android.view.ViewTreeObserver;

class CalibrationThreeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalibrationCourseThree calibrationThree;

    CalibrationThreeLayoutListener(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver vto = calibrationThree.surfaceView.getViewTreeObserver();
        // Removed first, so later layouts do not rescale or resend 515.
        vto.removeGlobalOnLayoutListener(this);

        calibrationThree.surfaceHeight = calibrationThree.surfaceView.getHeight();
        // A 384-pixel surface gives 2 pixels per unit. Only the vertical scale is set here.
        calibrationThree.verticalScale = calibrationThree.surfaceHeight / 192.0F;
        calibrationThree.handler.sendEmptyMessage(515);
    }


}
