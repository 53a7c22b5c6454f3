package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;

/**
 * Background loop that lowers the selected calibration value by 1 every 200 ms while the owner's
 * calibrating flag is true. At the lower bound it asks scopeHandler to warn the user instead of
 * stepping.
 */
class CalibrationDecreaseThread extends Thread{
    final CalibrationCourseTwo owner;
    CalibrationDecreaseThread(CalibrationCourseTwo t){owner=t;}
    @Override
    public void run() {

        while (owner.calibrating) {

            // The values are read before the sleep, so the bound check uses a snapshot that is up
            // to 200 ms old.
            int width = AdasSettings.getInstance().getCarWidth();
            int height = AdasSettings.getInstance().getCameraHeight();
            int distance = AdasSettings.getInstance().getCameraDistance();
            try {
                // At one step per 200 ms, holding the button lowers the value about 5 times a
                // second.
                this.sleep(200);

            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop carries on.
                e.printStackTrace();
            }

            switch (owner.adjustTarget) {
                case 1:
                    // Lower bound 100. For example, width 100 gives 99 < 100, so a warning is
                    // shown, while width 101 still steps down to 100.
                    if (width - 1 < 100) {
                        owner.scopeHandler.sendEmptyMessage(1);
                    } else {
                        // A delta of -1 is sent, not an absolute value.
                        BoxProtocol.setCarWidth(-1);
                    }
                    break;
                case 2:
                    // Lower bound 80 for camera height.
                    if (height - 1 < 80) {
                        owner.scopeHandler.sendEmptyMessage(2);
                    } else {
                        BoxProtocol.setCameraHeight(-1);
                    }

                    break;
                case 3:
                    // Lower bound 10 for camera distance.
                    if (distance - 1 < 10) {
                        owner.scopeHandler.sendEmptyMessage(3);
                    } else {
                        BoxProtocol.setCameraDistance(-1);
                    }

                    break;
                default:
                    break;
            }

            super.run();
        }

    }
}
