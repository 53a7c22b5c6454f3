/*
 * Watches the video surface for ShowVideoFile; only its destruction does any work. If the surface
 * goes away while a video is playing, the playback position is saved in currentPosition and the
 * player is stopped.
 */
package com.cydavo.cacagoo.dvr;

import android.util.Log;
import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final ShowVideoFile videoFile;

    VideoSurfaceCallback(ShowVideoFile videoFile) {
        this.videoFile = videoFile;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.i("ShowVideoFile", "SurfaceHolder 大小被改变");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("ShowVideoFile", "SurfaceHolder 被创建");
    }

    /**
     * currentPosition is updated only while playing. A paused or already stopped player keeps the
     * earlier saved value.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("ShowVideoFile", "SurfaceHolder 被销毁");
        // 记录当前播放位置并停止播放
        if (videoFile.mediaPlayer != null && videoFile.mediaPlayer.isPlaying()) {
            videoFile.currentPosition = videoFile.mediaPlayer.getCurrentPosition();
            // After stop, a MediaPlayer must be prepared again before it can play, which brings
            // VideoPreparedListener back into use with a seek position.
            videoFile.mediaPlayer.stop();
        }
    }
}
