package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;

class CalibrationThreeStartTask implements Runnable {
    final CalibrationCourseThree calibrationThree;

    CalibrationThreeStartTask(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    /**
     * Asks the device for capture first, then streams its one UDP stream into surfaceView.
     */
    @Override
    public void run() {
        BoxProtocol.setLiveStream(true);
        calibrationThree.udpPlayer.attachSurface(calibrationThree.surfaceView);
        calibrationThree.udpPlayer.play();
    }
}
