package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;

class CalibrationFourStartTask implements Runnable {
    final CalibrationCourseFour calibrationFour;

    CalibrationFourStartTask(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    /**
     * Asks the device for capture first, then streams its one UDP stream into surfaceView.
     */
    @Override
    public void run() {
        BoxProtocol.setLiveStream(true);
        calibrationFour.udpPlayer.attachSurface(calibrationFour.surfaceView);
        calibrationFour.udpPlayer.play();
    }
}
