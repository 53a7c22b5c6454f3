/*
 * Updates the seek bar and the time label of ShowVideoFile on message 1, which ProgressUpdater
 * sends about every half second. The label reads current/total, each formatted by
 * TimeFormatter.formatDuration. The screen is held only through a WeakReference; once it is
 * collected, messages are dropped.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.utils.TimeFormatter;

import java.lang.ref.WeakReference;

class ProgressHandler extends Handler {

    private WeakReference<ShowVideoFile> fileRef;

    public ProgressHandler(ShowVideoFile videoFile) {
        fileRef = new WeakReference<ShowVideoFile>(videoFile);
    }

    @Override
    public void handleMessage(Message msg) {
        ShowVideoFile videoFile = fileRef.get();
        if (videoFile == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                if (videoFile.mediaPlayer != null) {
                    videoFile.seekBar.setProgress(videoFile.mediaPlayer.getCurrentPosition());
                    videoFile.timeText.setText(TimeFormatter.formatDuration(videoFile.mediaPlayer.getCurrentPosition()) + "/" + TimeFormatter.formatDuration(videoFile.mediaPlayer.getDuration()));
                }
                break;
            default:
                break;
        }
    }
}
