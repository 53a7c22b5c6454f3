/*
 * Runnable that starts the video screen's playback from position 0 and switches the play button to
 * the pause icon.
 */
package com.cydavo.cacagoo.dvr;

import com.cydavo.cacagoo.R;

class VideoStartRunnable implements Runnable {

    final ShowVideoFile activity;

    VideoStartRunnable(ShowVideoFile activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playVideo(0);
        activity.playButton.setImageResource(R.mipmap.ic_video_pause);
    }
}
