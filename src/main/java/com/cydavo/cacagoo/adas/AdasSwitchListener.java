/*
 * Forwards each of the five ADAS setting switches on the SettingADAS screen to the device through
 * BoxProtocol, dispatching on the switch's view id. A switch sends its command only if its new
 * state differs from the matching AdasSettings value, so refreshing a switch to the stored state
 * sends nothing. The analogue-mode switch also passes its state to the screen's speed stepper.
 */
package com.cydavo.cacagoo.adas;

import android.widget.CompoundButton;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;
import com.cydavo.cacagoo.R;

/**
 * 开关按钮状态监听
 */

class AdasSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingADAS adasSetting;

    AdasSwitchListener(SettingADAS adasSetting) {
        this.adasSetting = adasSetting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.adas_function_btn:
                System.out.println("ADAS功能" + isChecked);
                // Every case follows the same pattern: compare with the stored state first, so
                // that updates made in code do not send a command back to the device.
                if (isChecked != AdasSettings.getInstance().isFunctionEnabled()) {
                    BoxProtocol.setAdasEnabled(isChecked);
                }
                break;
            case R.id.adas_calibration_line_btn:
                System.out.println("校准线" + isChecked);
                if (isChecked != AdasSettings.getInstance().isCalibrationLineEnabled()) {
                    BoxProtocol.setCalibrationLine(isChecked);
                }
                break;
            case R.id.adas_silence_btn:
                System.out.println("ADAS静音" + isChecked);
                if (isChecked != AdasSettings.getInstance().isSilenceEnabled()) {
                    BoxProtocol.setAdasSilence(isChecked);
                }
                break;
            case R.id.adas_voice_remind_btn:
                System.out.println("ADAS语音提示" + isChecked);
                if (isChecked != AdasSettings.getInstance().isVoiceRemindEnabled()) {
                    BoxProtocol.setAdasRemind(isChecked);
                }
                break;
            case R.id.adas_analogue_mode_btn:
                System.out.println("ADAS模拟模式" + isChecked);
                if (isChecked != AdasSettings.getInstance().isAnalogueModeEnabled()) {
                    BoxProtocol.setAnalogueMode(isChecked);
                }
                // Runs whether or not a command was sent, so the speed stepper's setChangeEnabled
                // always follows the analogue-mode switch state.
                adasSetting.speedChange.setChangeEnabled(isChecked);
                break;
        }
    }
}
