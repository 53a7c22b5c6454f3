package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;

/**
 * Background loop that raises the selected calibration value by 1 every 200 ms while the owner's
 * calibrating flag is true. At the upper bound it asks scopeHandler for a warning instead.
 */
class CalibrationIncreaseThread extends Thread {
    final CalibrationCourseTwo owner;
    CalibrationIncreaseThread(CalibrationCourseTwo s){owner=s;}
    @Override
    public void run() {

        while (owner.calibrating) {

            int width = AdasSettings.getInstance().getCarWidth();
            int height = AdasSettings.getInstance().getCameraHeight();
            int distance = AdasSettings.getInstance().getCameraDistance();
            try {
                this.sleep(200);
                // Sent once per tick after the sleep. It is inside the try block, so it is skipped
                // on a tick whose sleep was interrupted.
                BoxProtocol.notifyAdjust(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            switch (owner.adjustTarget) {
                case 1:
                    // Upper bound 300. For example, width 300 gives 301 > 300, so a warning is
                    // shown, while width 299 steps up to 300.
                    if (width + 1 > 300) {
                        owner.scopeHandler.sendEmptyMessage(1);
                    } else {
                        // A delta of +1 is sent, not an absolute value.
                        BoxProtocol.setCarWidth(1);
                    }
                    break;
                case 2:
                    BoxProtocol.setCameraHeight(1);
                    break;
                case 3:
                    // Upper bound 250 for camera distance.
                    if (distance + 1 > 250) {
                        owner.scopeHandler.sendEmptyMessage(3);
                    } else {
                        BoxProtocol.setCameraDistance(1);
                    }
                    break;
                default:
                    break;
            }
            super.run();
        }
    }
}
