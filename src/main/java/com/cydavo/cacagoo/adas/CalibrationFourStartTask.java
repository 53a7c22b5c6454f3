package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;

class CalibrationFourStartTask implements Runnable {
    final CalibrationCourseFour calibrationFour;

    CalibrationFourStartTask(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    /**
     * Asks the device for capture first, then streams channel 0 over UDP into surfaceView.
     */
    @Override
    public void run() {
        BoxProtocol.requestPhotoCapture(true);
        calibrationFour.udpClient.setSurface(calibrationFour.surfaceView);
        calibrationFour.udpClient.setChannel(0);
        calibrationFour.udpClient.start();
    }
}
