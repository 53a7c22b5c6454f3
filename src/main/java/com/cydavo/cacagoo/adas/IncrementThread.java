package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;

class IncrementThread extends Thread {
    final CalibrationCourseThree calibrationThree;

    IncrementThread(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    /**
     * Sends +1 every 200 ms while running stays true: to the horizontal line when
     * horizontalSelected is set (its buttons set it), else to the vertical line.
     */
    @Override
    public void run() {
        while (calibrationThree.running) {
            try {
                sleep(200);
                if (calibrationThree.horizontalSelected) {
                    BoxProtocol.setVanishline(1);
                } else {
                    BoxProtocol.setVerticalLine(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
