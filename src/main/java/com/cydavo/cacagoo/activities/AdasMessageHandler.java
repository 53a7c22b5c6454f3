/*
 * Turns numbered status messages into screen changes on the activity. -100 closes the drawers, 101
 * and 102 handle connect and disconnect, and 105 shows the disconnect dialog. 201, 202 and 601 to
 * 604 end a photo attempt, 301 to 303 end a recording attempt and 304 starts the video stream.
 * 1401 to 1403 read fresh values from the CameraSettings singleton. Unlisted codes fall out of the
 * switch and do nothing.
 */
package com.cydavo.cacagoo.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.CameraSettings;
import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;
import com.cydavo.cacagoo.ui.WarningDialog;

import java.lang.ref.WeakReference;

class AdasMessageHandler extends Handler {
    /**
     * Weak so pending messages do not keep a finished activity alive; once the activity is
     * collected, every message is a no-op.
     */
    private WeakReference<MainAdasActivity> activityRef;

    AdasMessageHandler(MainAdasActivity mainAdasActivity) {
        activityRef = new WeakReference<>(mainAdasActivity);
    }

    @Override
    public void handleMessage(Message message) {
        MainAdasActivity mainAdasActivity = activityRef.get();
        if (mainAdasActivity != null) {
            switch (message.what) {
                // Closes the drawers only when one is open; either way nothing else runs.
                case -100:
                    if (mainAdasActivity.isDrawerOpen()) {
                        mainAdasActivity.closeDrawers();
                        return;
                    }
                    return;
                case 101:
                    mainAdasActivity.dismissDisconnectDialog();
                    mainAdasActivity.startLiveView();
                    // The overlay is removed before it is added, so it is attached exactly once.
                    // addView throws if the view already has a parent, and removing a view that is
                    // not a child does nothing.
                    if (!(mainAdasActivity.adasLayout == null || mainAdasActivity.adasWarning == null)) {
                        mainAdasActivity.adasLayout.removeView(mainAdasActivity.adasWarning);
                        mainAdasActivity.adasLayout.addView(mainAdasActivity.adasWarning);
                    }
                    return;
                case 102:
                    // On disconnect the overlay is detached; case 101 attaches it again.
                    if (!(mainAdasActivity.adasLayout == null || mainAdasActivity.adasWarning == null)) {
                        mainAdasActivity.adasLayout.removeView(mainAdasActivity.adasWarning);
                    }
                    // Only a playing player is released. Nulling the field lets AdasDataHandler's
                    // null check skip it, and a player that is not playing stays in place.
                    if (!(mainAdasActivity.udpPlayer == null || !mainAdasActivity.udpPlayer.playing)) {
                        mainAdasActivity.surfaceView.setBackgroundResource(R.mipmap.dvr_background);
                        mainAdasActivity.udpPlayer.release();
                        mainAdasActivity.udpPlayer = null;
                    }
                    // The recording flag, auto-picture status and download view are reset
                    // together, whatever state they were in.
                    mainAdasActivity.updateRecordingUi(false);
                    if (mainAdasActivity.navigationEndFragment != null) {
                        mainAdasActivity.navigationEndFragment.setAutoPicStatus(false);
                    }
                    mainAdasActivity.resetDownloadView();
                    return;
                case 105:
                    // The dialog is created on the first 105 and reused afterwards, so repeated
                    // messages share one instance; refresh runs after show.
                    if (mainAdasActivity.disconnectDialog == null) {
                        mainAdasActivity.disconnectDialog = new WarningDialog(mainAdasActivity);
                    }
                    mainAdasActivity.disconnectDialog.show();
                    mainAdasActivity.disconnectDialog.refresh();
                    return;
                case 201:
                    // Photo failures 201 and 202 and the download outcomes 601 to 604 each restore
                    // the download view before their toast.
                    mainAdasActivity.resetDownloadView();
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.photo_failure_inexistent_sd));
                    return;
                case 202:
                    mainAdasActivity.resetDownloadView();
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.photo_failure_storage_fill));
                    return;
                case 301:
                    // Recording failures 301 to 303 also pass false to updateRecordingUi.
                    mainAdasActivity.resetDownloadView();
                    mainAdasActivity.updateRecordingUi(false);
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.record_failure_inexistent_sd));
                    return;
                case 302:
                    mainAdasActivity.resetDownloadView();
                    mainAdasActivity.updateRecordingUi(false);
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.record_failure_lock_fill));
                    return;
                case 303:
                    mainAdasActivity.resetDownloadView();
                    mainAdasActivity.updateRecordingUi(false);
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.record_failure_storage_fill));
                    return;
                case 304:
                    // 304 shows progress and registers fileSizeListener before the stream
                    // starts, so progress reported during startup has a listener.
                    mainAdasActivity.showProgress();
                    BoxProtocol.setProgressListener(mainAdasActivity.fileSizeListener);
                    mainAdasActivity.startVideoStream();
                    return;
                case 601:
                    mainAdasActivity.resetDownloadView();
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.photo_download_succeed));
                    return;
                case 602:
                    mainAdasActivity.resetDownloadView();
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.photo_download_abnormal));
                    return;
                case 603:
                    mainAdasActivity.resetDownloadView();
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.photo_download_cancel));
                    return;
                case 604:
                    mainAdasActivity.resetDownloadView();
                    ToastUtils.showToast(mainAdasActivity.getResources().getString(R.string.photo_download_null));
                    return;
                case 1401:
                    // The message carries no data; the state is read from CameraSettings, so it
                    // must be updated there before 1401 is sent.
                    Log.e(MainAdasActivity.TAG, "DVR 录制状态" + CameraSettings.getInstance().isRecording());
                    mainAdasActivity.updateRecordingUi(CameraSettings.getInstance().isRecording());
                    return;
                case 1402:
                    // As with 1401, SD card presence comes from CameraSettings, not from the
                    // message.
                    mainAdasActivity.setSdcardStatus(CameraSettings.getInstance().isSdPresent());
                    return;
                case 1403:
                    Log.e(MainAdasActivity.TAG, "isAutoPicOn:  " + CameraSettings.getInstance().isAutoPicOn());
                    // If navigationEndFragment is null, the auto-picture state from this message is
                    // not applied.
                    if (mainAdasActivity.navigationEndFragment != null) {
                        mainAdasActivity.navigationEndFragment.setAutoPicStatus(CameraSettings.getInstance().isAutoPicOn());
                        return;
                    }
                    return;
            }
        }
    }
}
