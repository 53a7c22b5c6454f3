/*
 * Updates the switches and analogue speed stepper of the ADAS settings screen from the
 * AdasSettings singleton whenever a message arrives. Codes 501 to 506 each refresh one control,
 * and 507 refreshes all six. The screen is held through a weak reference, so a message still
 * queued after the screen has been collected is dropped instead of touching its views.
 */
package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrira.smarteye.utils.AdasSettings;

import java.lang.ref.WeakReference;

/**
 * 处理ADAS参数设置
 */

class SettingAdasHandler extends Handler {
    //定义弱引用对象
    private WeakReference<SettingADAS> adasRef;

    /**
     * Keeps only a weak reference, because queued messages hold their handler, and a strong
     * reference here would keep the activity in memory while messages wait.
     */
    SettingAdasHandler(SettingADAS activity) {
        adasRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SettingADAS adasSetting = adasRef.get();
        // The reference is null once the activity has been collected, and the message is then
        // ignored.
        if (adasSetting != null) {
            //判断msg.what的指令种类
            switch (msg.what) {
                // Each single-control case mirrors one stored value. When AdasSwitchListener is
                // attached to these switches, it skips states equal to the stored ones, so these
                // updates send no command back.
                case 501:
                    //获取ADAS功能开关状态
                    boolean isFunctionEnabled = AdasSettings.getInstance().isFunctionEnabled();
                    //更新显示
                    adasSetting.functionSwitch.setChecked(isFunctionEnabled);
                    break;
                case 502:
                    //获取校准线开关状态
                    boolean isCalibrationLineEnabled = AdasSettings.getInstance().isCalibrationLineEnabled();
                    //更新显示
                    adasSetting.calibrationLineSwitch.setChecked(isCalibrationLineEnabled);
                    break;
                case 503:
                    //获取ADAS静音开关状态
                    boolean isSilenceEnabled = AdasSettings.getInstance().isSilenceEnabled();
                    //更新显示
                    adasSetting.silenceSwitch.setChecked(isSilenceEnabled);
                    break;
                case 504:
                    //获取ADAS语音提示开关状态
                    boolean isVoiceRemindEnabled = AdasSettings.getInstance().isVoiceRemindEnabled();
                    //更新显示
                    adasSetting.voiceRemindSwitch.setChecked(isVoiceRemindEnabled);
                    break;
                case 505:
                    //获取ADAS模拟模式开关状态
                    boolean isAnalogueModeEnabled = AdasSettings.getInstance().isAnalogueModeEnabled();
                    //更新显示
                    adasSetting.analogueModeSwitch.setChecked(isAnalogueModeEnabled);
                    break;
                // Shows the stored analogue speed in the stepper regardless of the analogue-mode
                // state.
                case 506:
                    //获取模拟速度设定值
                    int speed = AdasSettings.getInstance().getAnalogueSpeed();
                    //更新显示
                    adasSetting.speedChange.setQuantity(speed);
                    break;
                // 507 is the full refresh. It updates the same six controls in the same order as
                // 501 through 506.
                case 507:
                    //获取ADAS功能开关状态
                    boolean isFunctionE = AdasSettings.getInstance().isFunctionEnabled();
                    adasSetting.functionSwitch.setChecked(isFunctionE);
                    //获取校准线开关状态
                    boolean isCalibrationLineE = AdasSettings.getInstance().isCalibrationLineEnabled();
                    //更新显示
                    adasSetting.calibrationLineSwitch.setChecked(isCalibrationLineE);
                    // Logs the calibration-line state at error level under SettingADAS.TAG.
                    Log.e(SettingADAS.TAG, "校准线 " + isCalibrationLineE);
                    //获取ADAS静音开关状态
                    boolean isSilenceE = AdasSettings.getInstance().isSilenceEnabled();
                    //更新显示
                    adasSetting.silenceSwitch.setChecked(isSilenceE);
                    //获取ADAS语音提示开关状态
                    boolean isVoiceRemindE = AdasSettings.getInstance().isVoiceRemindEnabled();
                    //更新显示
                    adasSetting.voiceRemindSwitch.setChecked(isVoiceRemindE);
                    //获取ADAS模拟模式开关状态
                    boolean isAnalogueModeE = AdasSettings.getInstance().isAnalogueModeEnabled();
                    //更新显示
                    adasSetting.analogueModeSwitch.setChecked(isAnalogueModeE);
                    //获取模拟速度设定值
                    int speed1 = AdasSettings.getInstance().getAnalogueSpeed();
                    //更新显示
                    adasSetting.speedChange.setQuantity(speed1);
                    break;
            }
        }
    }
}
