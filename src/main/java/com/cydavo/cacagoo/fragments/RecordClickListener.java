/*
 * Starts or stops box recording from the NavigationEndFragment record button. A throttled tap logs
 * an analytics event and animates the icon. When a box is linked, it flips the recording flag in
 * CameraSettings, sends it with BoxProtocol.setRecordSwitch and updates the status switch.
 */
package com.cydavo.cacagoo.fragments;

import android.view.View;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.util.ToastUtils;
import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.CameraSettings;

/**
 * 录制点击监听器。
 */
class RecordClickListener implements View.OnClickListener {
    final NavigationEndFragment fragment;

    RecordClickListener(NavigationEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastDoubleClick()) {
            AppBase.onEvent(fragment.activity, "click_main_record");
            // Shares the cached scale animation with AutoPicClickListener through the fragment
            // field.
            if (fragment.animation == null) {
                fragment.animation = fragment.loadInterpolatedAnimation(R.anim.scale_anim);
            }
            // The icon animates even when no box is linked, before the toast appears.
            fragment.recordIcon.startAnimation(fragment.animation);
            if (!AppConstants.boxLinked) {
                ToastUtils.showToast(R.string.network_connect_null);
            } else {
                if (CameraSettings.getInstance().isRecording()) {
                    CameraSettings.getInstance().setRecording(false);
                    BoxProtocol.setRecordSwitch(false);
                    // Stopping clears the rotation first; starting loads a new rotate animation on
                    // every tap rather than reusing one.
                    fragment.videoStatus.clearAnimation();
                    fragment.videoStatus.setChecked(false);
                } else {
                    CameraSettings.getInstance().setRecording(true);
                    BoxProtocol.setRecordSwitch(true);
                    fragment.videoStatus.startAnimation(fragment.loadInterpolatedAnimation(R.anim.rotate_anim));
                    fragment.videoStatus.setChecked(true);
                }
            }
        }
    }
}
