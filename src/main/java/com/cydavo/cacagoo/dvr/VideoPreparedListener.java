/*
 * Starts playback once the player is prepared: it plays, jumps to the position given at
 * construction, sets the seek bar's range to the duration, and starts the progress thread. Only
 * then does it mark the screen prepared.
 */
package com.cydavo.cacagoo.dvr;

import android.media.MediaPlayer;
import android.util.Log;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ShowVideoFile videoFile;
    final int seekPosition;

    VideoPreparedListener(ShowVideoFile videoFile, int position) {
        this.videoFile = videoFile;
        this.seekPosition = position;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("ShowVideoFile", "装载完成");
        videoFile.mediaPlayer.start(); // 播放
        videoFile.mediaPlayer.seekTo(seekPosition); // 跳转到指定位置
        videoFile.seekBar.setMax(videoFile.mediaPlayer.getDuration());

        // startThread does nothing once a thread exists, so preparing again does not start a
        // second loop.
        videoFile.progressUpdater.startThread();
        videoFile.prepared = true;
    }
}
