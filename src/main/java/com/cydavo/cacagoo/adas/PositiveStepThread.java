/*
 * Sends a hood-line step of +1 every 200 milliseconds on a background thread until the step-four
 * screen's running flag becomes false.
 */
package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;

class PositiveStepThread extends Thread {
    final CalibrationCourseFour calibrationFour;

    PositiveStepThread(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    @Override
    public void run() {
        // The flag is checked before each sleep, so one more step can follow after it is cleared.
        while (calibrationFour.running) {
            try {
                sleep(200);
                BoxProtocol.setHoodline(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            super.run();
        }
    }
}
