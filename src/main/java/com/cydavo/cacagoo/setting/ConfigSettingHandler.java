/*
 * Applies message codes that ConfigSetting.onEvent forwards, always reading current values from
 * the AppSettings singleton instead of the message. Codes 101 and 102 update the enabled state,
 * 1701 checks the output-type button, and 1702 to 1705 each refresh one text box. Code 1706
 * refreshes every bar, text box and the radio button at once; other codes are ignored.
 */
package com.cydavo.cacagoo.setting;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;

class ConfigSettingHandler extends Handler {
    final ConfigSetting setting;

    ConfigSettingHandler(ConfigSetting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:        //连接成功
            case 102:
                // Both codes only re-read the global flag, so the controls match
                // AppConstants.isConnected whichever one arrived.
                setting.setControlsEnabled(AppConstants.isConnected);
                break;
            case 1701:          //视频输出类型
                // The stored flag is used directly as an index into outTypeButtons, so it must be
                // 0 or 1.
                setting.outTypeButtons[AppSettings.getInstance().getVideoOutFlag()].setChecked(true);
                break;
            // Updates only the text box, leaving the bar at its old position until code 1706
            // arrives.
            case 1702:           //亮度
                setting.luminanceValueEdit.setText(AppSettings.getInstance().getVideoOutLight() + "");
                break;
            case 1703:           //对比度
                setting.contrastValueEdit.setText(AppSettings.getInstance().getVideoOutRatio() + "");
                break;
            case 1704:            //饱和度
                setting.saturabilityValueEdit.setText(AppSettings.getInstance().getVideoOutSatur() + "");
                break;
            case 1705:           //色调
                setting.hueValueEdit.setText(AppSettings.getInstance().getVideoOutHue() + "");
                break;
            case 1706:
                // setProgress can call ConfigSetting.onProgressChanged, which writes the same
                // number to the text box that the setText calls below then write again.
                setting.luminanceBar.setProgress(AppSettings.getInstance().getVideoOutLight());
                setting.contrastBar.setProgress(AppSettings.getInstance().getVideoOutRatio());
                setting.saturabilityBar.setProgress(AppSettings.getInstance().getVideoOutSatur());
                setting.hueBar.setProgress(AppSettings.getInstance().getVideoOutHue());
                setting.outTypeButtons[AppSettings.getInstance().getVideoOutFlag()].setChecked(true);
                setting.luminanceValueEdit.setText(AppSettings.getInstance().getVideoOutLight() + "");
                setting.contrastValueEdit.setText(AppSettings.getInstance().getVideoOutRatio() + "");
                setting.saturabilityValueEdit.setText(AppSettings.getInstance().getVideoOutSatur() + "");
                setting.hueValueEdit.setText(AppSettings.getInstance().getVideoOutHue() + "");
                break;
        }
    }
}
