package com.cydavo.cacagoo.setting;

import java.util.TimerTask;

class ReportTimerTask extends TimerTask {

    final GPSInformation gpsInformation;

    @Override
    public void run() {
        // Dropping a pending 1605 first keeps at most one GPS poll queued if the handler falls
        // behind the timer.
        gpsInformation.handler.removeMessages(1605);
        gpsInformation.handler.sendEmptyMessage(1605);
    }

    ReportTimerTask(GPSInformation gpsInformation) {
        super();
        this.gpsInformation = gpsInformation;
    }
}
