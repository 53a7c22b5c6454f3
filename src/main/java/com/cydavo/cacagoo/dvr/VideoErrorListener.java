/*
 * Marks ShowVideoFile as not prepared on a player error. Returning false leaves the error
 * unhandled, so MediaPlayer then calls the completion listener.
 */
package com.cydavo.cacagoo.dvr;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final ShowVideoFile videoFile;

    VideoErrorListener(ShowVideoFile videoFile) {
        this.videoFile = videoFile;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoFile.prepared = false;
        return false;
    }
}
