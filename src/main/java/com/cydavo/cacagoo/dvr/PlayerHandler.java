/*
 * Handles messages for NetworkVideoPlay on the handler's thread, turning each known what code into
 * a volume change, a toast, a download-dialog teardown or a lock checkbox refresh; other codes are
 * ignored.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;

import java.lang.ref.WeakReference;

class PlayerHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep a finished activity in memory; once it has been
     * collected, handleMessage returns without acting.
     */
    private WeakReference<NetworkVideoPlay> playerRef;

    public PlayerHandler(NetworkVideoPlay player) {
        playerRef = new WeakReference<>(player);
    }

    @Override
    public void handleMessage(Message msg) {
        NetworkVideoPlay player = playerRef.get();
        if (player == null) return;
        switch (msg.what) {
            case 8:
                player.mediaPlayer.setVolume(100);
                break;
            case 101:
                ToastUtils.showToast(R.string.network_connect_have);
                break;
            case 102:
                // Acts only while a download dialog is shown; it clears the dialog and removes the
                // pending file, so a repeated message does nothing.
                if (player.downloadDialog != null) {
                    player.downloadDialog.dismiss();
                    player.downloadDialog = null;
                    FileUtils.deleteFile(AppConstants.pendingFile);
                    ToastUtils.showToast(R.string.network_connect_null);
                }
                break;
            case 601:
                ToastUtils.showToast(R.string.video_download_succeed);
                break;
            case 602:
                ToastUtils.showToast(R.string.video_download_abnormal);
                break;
            case 603:
                ToastUtils.showToast(R.string.video_download_cancel);
                break;
            case 604:
                ToastUtils.showToast(R.string.video_download_null);
                break;

            case 609:
                // Checked only when getVideoIsLock() returns 1.
                player.lockCheckBox.setChecked(player.videoFile.getVideoIsLock() == 1);

                break;

            default:
                break;
        }
    }
}
