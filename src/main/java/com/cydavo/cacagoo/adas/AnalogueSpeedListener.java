/*
 * Handles the plus and minus buttons of the analogue speed stepper by sending relative steps of 5
 * to the device, but only while analogue mode is on in AdasSettings. A step that would leave the
 * range 30 to 100 shows a toast instead, and nothing is sent.
 */
package com.cydavo.cacagoo.adas;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;
import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;
import com.cydavo.cacagoo.widget.QuantityChangeListener;

class AnalogueSpeedListener implements QuantityChangeListener {
    final SettingADAS adasSetting;

    AnalogueSpeedListener(SettingADAS adasSetting) {
        this.adasSetting = adasSetting;
    }

    @Override
    public void increaseSpeed() {
        if (AdasSettings.getInstance().isAnalogueModeEnabled()) {
            // At 95 a step up gives 100 and is sent. At 100 it would give 105, so the toast is
            // shown.
            if (AdasSettings.getInstance().getAnalogueSpeed() + 5 > 100) {
                ToastUtils.showToast(adasSetting.getResources().getString(R.string.adas_set_analogue_speed_scope));
            } else {
                BoxProtocol.setAnalogueSpeed((byte) 5);
            }
        }
    }

    @Override
    public void decreaseSpeed() {
        if (AdasSettings.getInstance().isAnalogueModeEnabled()) {
            // At 35 a step down reaches 30 and is still allowed. At 30 it would reach 25 and is
            // refused.
            if (AdasSettings.getInstance().getAnalogueSpeed() - 5 < 30) {
                ToastUtils.showToast(adasSetting.getResources().getString(R.string.adas_set_analogue_speed_scope));
            } else {
                BoxProtocol.setAnalogueSpeed((byte) -5);
            }
        }
    }
}
