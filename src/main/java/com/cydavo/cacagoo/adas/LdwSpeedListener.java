/*
 * Steps the lane-departure warning speed up or down by 10 through BoxProtocol from the stepper
 * buttons. When a step would cross 40 or 100, it shows a toast instead. Unlike the analogue speed
 * stepper, no mode check guards these steps.
 */
package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;
import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;
import com.cydavo.cacagoo.widget.QuantityChangeListener;

/**
 * 车道偏移预警
 */

class LdwSpeedListener implements QuantityChangeListener {
    final TrajectoryDeviationSetting deviationSetting;

    LdwSpeedListener(TrajectoryDeviationSetting deviationSetting) {
        this.deviationSetting = deviationSetting;
    }

    @Override
    public void increaseSpeed() {
        // At 90 a step up reaches 100 and is sent. At 100 it would be 110 and is refused.
        if (AdasSettings.getInstance().getLdwSpeed() + 10 > 100) {
            ToastUtils.showToast(deviationSetting.getResources().getString(R.string.adas_ldw_speed_scope));
        } else {
            BoxProtocol.setLdwSpeed((byte) 10);
        }
    }

    @Override
    public void decreaseSpeed() {
        // At 50 a step down to 40 is allowed. At 40 it would be 30 and is refused.
        if (AdasSettings.getInstance().getLdwSpeed() - 10 < 40) {
            ToastUtils.showToast(deviationSetting.getResources().getString(R.string.adas_ldw_speed_scope));
        } else {
            BoxProtocol.setLdwSpeed((byte) -10);
        }
    }
}
