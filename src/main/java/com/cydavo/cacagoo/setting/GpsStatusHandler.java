/*
 * Runs on the main thread, where it starts or stops the one-second GPS polling timer, dims or
 * restores the satellite bar, time view and speed arc, and passes poll requests on to
 * BoxProtocol.queryGps. It reads and writes GPSInformation's fields directly, so the timer fields
 * and the views must exist before any message arrives. Message codes 101 and 102 report the
 * connection, 1602 reflects gpsSignalOn, and 1603 to 1605 refresh data or poll.
 */
package com.cydavo.cacagoo.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;

/**
 * Reacts to connection and GPS state changes of {@link GPSInformation}.
 */
class GpsStatusHandler extends Handler {

    final GPSInformation gpsInformation;

    GpsStatusHandler(GPSInformation gpsInformation) {
        super();
        this.gpsInformation = gpsInformation;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 101:
                Log.e(GPSInformation.TAG, "\u7F51\u7EDC\u5DF2\u8FDE\u63A5");
                // A new Timer and task are built each time because a java.util TimerTask can be
                // scheduled only once and a cancelled Timer takes no new tasks; a delay of 0 with
                // a 1000 ms period runs the task at once, then every second.
                gpsInformation.createTimer();
                gpsInformation.createTimerTask();
                gpsInformation.timer.schedule(gpsInformation.timerTask,
                        0L, 1000L);
                break;

            case 102:
                Log.e(GPSInformation.TAG, "\u7F51\u7EDC\u672A\u8FDE\u63A5");
                gpsInformation.clearTimerTask();
                gpsInformation.cancelTimer();
                // Losing the connection also clears the signal flag, and the 1602 sent next dims
                // the views and stops polling again.
                gpsInformation.gpsSignalOn = false;
                gpsInformation.handler.sendEmptyMessage(1602);
                break;

            case 1603:
                gpsInformation.showSatellites();
                break;

            case 1602:

                Log.e(GPSInformation.TAG, " \u72B6\u6001 " + gpsInformation.gpsSignalOn);
                // views are dimmed while there is no GPS signal
                gpsInformation.satelliteBar.setAlpha(gpsInformation.gpsSignalOn ? 1.0F : 0.5F);
                gpsInformation.timeView.setAlpha(gpsInformation.gpsSignalOn ? 1.0F : 0.5F);
                gpsInformation.speedArc.setAlpha(gpsInformation.gpsSignalOn ? 1.0F : 0.5F);
                // With a signal present, polling restarts the same way as for 101; without one, it
                // stops.
                if (gpsInformation.gpsSignalOn) {
                    gpsInformation.createTimer();
                    gpsInformation.createTimerTask();
                    gpsInformation.timer.schedule(gpsInformation.timerTask,
                            0L, 1000L);
                } else {
                    gpsInformation.clearTimerTask();
                    gpsInformation.cancelTimer();
                }
                break;

            case 1604:
                // Shows the most recent gpsMessage text in the time view.
                gpsInformation.timeView.setText(gpsInformation.gpsMessage);
                break;
            case 1605:
                // 1605 is the message ReportTimerTask posts; each one sends a GPS query through
                // BoxProtocol.
                BoxProtocol.queryGps();
                break;
        }
    }
}
