/*
 * Handles taps on the auto-photo control of NavigationEndFragment. After a tap-throttle check it
 * logs an analytics event and plays a scale animation on the icon. It then does one of three
 * things: warns that no box is linked, opens the auto-camera settings on first use, or flips the
 * auto-photo setting and mirrors it on the status switch.
 */
package com.cydavo.cacagoo.fragments;

import android.content.Intent;
import android.view.View;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.dvr.SettingAutoCamera;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.util.ToastUtils;
import com.cydavo.util.SpUtils;
import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.CameraSettings;

/**
 * 自动抓拍点击监听器。
 */
class AutoPicClickListener implements View.OnClickListener {
    final NavigationEndFragment fragment;

    AutoPicClickListener(NavigationEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastDoubleClick()) {
            AppBase.onEvent(fragment.activity, "click_main_auto_pic");
            // The scale animation is loaded once and cached on the fragment, where
            // RecordClickListener reuses the same field, so whichever listener runs first creates
            // it.
            if (fragment.animation == null) {
                fragment.animation = fragment.loadInterpolatedAnimation(R.anim.scale_anim);
            }
            fragment.autoPicIcon.startAnimation(fragment.animation);
            if (!AppConstants.boxLinked) {
                ToastUtils.showToast(R.string.network_connect_null);
            } else {
                // The flag defaults to true when nothing is stored, so the first tap goes to
                // SettingAutoCamera; this listener only reads it, and toggling starts once it is
                // stored as false.
                final boolean firstSet = SpUtils.getBoolean(fragment.activity, "settings", "auto_pic_is_first", true);
                if (!firstSet) {
                    if (CameraSettings.getInstance().isAutoPicOn()) {
                        CameraSettings.getInstance().setAutoPicOn(false);
                        // Both branches flip the stored setting, then send it with
                        // sendAutoPhotoSwitch.
                        BoxProtocol.sendAutoPhotoSwitch();
                        fragment.autoPicStatus.setChecked(false);
                        fragment.autoPicStatus.clearAnimation();
                    } else {
                        CameraSettings.getInstance().setAutoPicOn(true);
                        BoxProtocol.sendAutoPhotoSwitch();
                        fragment.autoPicStatus.setChecked(true);
                        fragment.autoPicStatus.startAnimation(fragment.loadInterpolatedAnimation(R.anim.rotate_scale_anim));
                    }
                } else {
                    fragment.startActivity(new Intent(fragment.getActivity(), SettingAutoCamera.class));
                }
            }
        }
    }
}
