package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;

class CalibrationStartTask implements Runnable {
    final CalibrationCourseThree calibrationThree;

    CalibrationStartTask(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    /**
     * Asks the device for capture first, then streams its one UDP stream into surfaceView.
     */
    @Override
    public void run() {
        BoxProtocol.setLiveStream(true);
        calibrationThree.udpClient.attachSurface(calibrationThree.surfaceView);
        calibrationThree.udpClient.play();
    }
}
