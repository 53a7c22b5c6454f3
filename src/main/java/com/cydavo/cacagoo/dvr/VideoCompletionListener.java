/*
 * When playback ends, rewinds the player to the start and sets the play button back to the play
 * icon.
 */
package com.cydavo.cacagoo.dvr;

import android.media.MediaPlayer;
import android.util.Log;

import com.cydavo.cacagoo.R;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ShowVideoFile videoFile;

    VideoCompletionListener(ShowVideoFile videoFile) {
        this.videoFile = videoFile;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("ShowVideoFile", "播放完毕");
        mp.seekTo(0);
        videoFile.playButton.setImageResource(R.mipmap.ic_video_play);
    }
}
