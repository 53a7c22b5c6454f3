package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;
import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;
import com.cydavo.cacagoo.widget.QuantityChangeListener;

/**
 * Steps the collision warning speed by 10 in either direction within 40 to 100. A toast is shown
 * instead when a step would cross a bound.
 */
class CollideSpeedChangeListener implements QuantityChangeListener{
    final CollideWarningSetting owner;
    CollideSpeedChangeListener(CollideWarningSetting s){owner=s;}
    @Override
    public void decreaseSpeed() {
        // The check uses the cached AdasSettings value. For example, speed 40 gives 30 < 40, so a
        // toast is shown, while speed 50 sends -10.
        if (AdasSettings.getInstance().getCollideSpeed() - 10 < 40) {
            ToastUtils.showToast(owner.getResources().getString(R.string.adas_fcw_speed_scope));
        } else {
            // The device receives a relative change of -10, not the new speed.
            BoxProtocol.setFcwSpeed((byte) -10);
        }
    }

    @Override
    public void increaseSpeed() {
        // For example, speed 100 gives 110 > 100, so a toast is shown, while speed 90 sends +10.
        if (AdasSettings.getInstance().getCollideSpeed() + 10 > 100) {
            ToastUtils.showToast(owner.getResources().getString(R.string.adas_fcw_speed_scope));
        } else {
            BoxProtocol.setFcwSpeed((byte) 10);
        }
    }
}
