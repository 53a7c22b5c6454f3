/*
 * Handles taps on the camera button. It ignores fast repeat taps, logs an event and plays a scale
 * animation on the button. It then either shows a not-connected toast, or hides the button behind
 * the download layout, starts the download animation and sends the take-photo command. The views
 * it hides and disables are put back by resetDownloadView, which AdasMessageHandler calls on the
 * photo and download result messages.
 */
package com.cydavo.cacagoo.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.util.ToastUtils;

class AdasCameraClickListener implements View.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasCameraClickListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(View view) {
        // A tap judged too close to the previous one does nothing at all, not even the analytics
        // event.
        if (!AppUtils.isFastDoubleClick()) {
            AppBase.onEvent(mainAdasActivity, "click_main_camera");
            Animation loadAnimation = AnimationUtils.loadAnimation(mainAdasActivity, R.anim.scale_anim);
            loadAnimation.setInterpolator(new LinearInterpolator());
            mainAdasActivity.cameraImage.startAnimation(loadAnimation);
            // The animation has already started above, so a tap still gives visual feedback when
            // no box is linked.
            if (!AppConstants.boxLinked) {
                ToastUtils.showToast(R.string.network_connect_null);
                return;
            }
            // Both views are disabled before the work starts, so another tap cannot start a second
            // run.
            mainAdasActivity.cameraImage.setEnabled(false);
            mainAdasActivity.downloadPhotoLayout.setEnabled(false);
            mainAdasActivity.cameraImage.setVisibility(View.GONE);
            mainAdasActivity.downloadPhotoLayout.setVisibility(View.VISIBLE);
            mainAdasActivity.startDownloadAnimation();
            FileUtils.prepare(mainAdasActivity.getHostContext());
            BoxProtocol.takePhoto();
        }
    }
}
