/*
 * Handles player-screen messages through a WeakReference to NetworkVideoPlayForNew, so queued
 * messages neither keep the screen alive nor act on it once it is collected. The codes set the
 * volume, show connection and download toasts, close the pending dialog and sync the lock
 * checkbox.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;

import java.lang.ref.WeakReference;

class NetworkPlayHandler extends Handler {

    private WeakReference<NetworkVideoPlayForNew> playerRef;

    public NetworkPlayHandler(NetworkVideoPlayForNew player){
        this.playerRef = new WeakReference<NetworkVideoPlayForNew>(player);
    }

    @Override
    public void handleMessage(Message msg) {
        NetworkVideoPlayForNew player = playerRef.get();
        // Once the screen has been collected, every message is a no-op.
        if(player != null) {
            // Codes without a case are ignored.
            switch (msg.what) {
                case 8:
                    player.player.setVolume(100);
                    break;
                case 101:
                    ToastUtils.showToast(R.string.network_connect_have);
                    break;
                case 102:
                    // Without an open dialog nothing happens, not even the toast. With one, the
                    // dialog is dismissed and cleared, AppConstants.pendingFile is deleted, and a
                    // no-connection toast shows.
                    if (player.dialog != null) {
                        player.dialog.dismiss();
                        player.dialog = null;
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
                    // sync the lock checkbox with the video's lock flag
                    player.lockCheckBox.setChecked(player.videoFile.getVideoIsLock() == 1);
                    break;
            }
        }
    }
}
