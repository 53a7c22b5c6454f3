/*
 * Updates the navigation menu's switches and GPS row from message codes posted to this Handler,
 * reading current values from CameraSettings and AppSettings. Codes other than the four handled
 * are ignored. Created without a Looper, it runs on the thread that constructed it, which must
 * have one.
 */
package com.cydavo.cacagoo.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.CameraSettings;

/**
 * 侧滑菜单消息事件处理器。
 */
class MenuMessageHandler extends Handler {

    final NavigationMenuFragment fragment;

    MenuMessageHandler(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 更新录像开关状态，并重新发送录像开关
            case 1408:
                boolean videoRecordingOn = CameraSettings.getInstance().isVideoRecording();
                fragment.videoRecordingSwitch.setChecked(videoRecordingOn);
                // The off and on commands are sent unconditionally, whatever the switch now shows.
                // The sleep blocks this handler's thread for about 10 ms between them, and an
                // interrupt is only printed, so the on command still goes out.
                BoxProtocol.setRecordSwitch(false);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                BoxProtocol.setRecordSwitch(true);
                break;
            // 更新GPS设置项的可见性
            case 1601:
                if (!AppSettings.getInstance().isExistGps()) {
                    fragment.gpsSettingLayout.setVisibility(View.GONE);
                } else {
                    fragment.gpsSettingLayout.setVisibility(View.VISIBLE);
                }
                break;
            // 更新开关状态
            case 1409:
                // Refreshes both switches from the settings without sending anything to the box.
                boolean recordingOn = CameraSettings.getInstance().isVideoRecording();
                boolean launchOn = CameraSettings.getInstance().isLaunchVideo();
                fragment.videoRecordingSwitch.setChecked(recordingOn);
                fragment.launchVideoSwitch.setChecked(launchOn);
                break;
            // 更新发射线开关状态
            case 1407:
                boolean launchVideoOn = CameraSettings.getInstance().isLaunchVideo();
                fragment.launchVideoSwitch.setChecked(launchVideoOn);
                break;
        }
    }
}
