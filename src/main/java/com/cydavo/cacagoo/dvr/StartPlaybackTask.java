/*
 * Starts NetworkVideoPlayForNew playback: it clears the surface background, plays, and switches
 * the button to the pause icon.
 */
package com.cydavo.cacagoo.dvr;

import com.cydavo.cacagoo.R;

class StartPlaybackTask implements Runnable{
    final NetworkVideoPlayForNew page;

    StartPlaybackTask(NetworkVideoPlayForNew page){
        this.page = page;
    }

    @Override
    public void run() {
        page.surfaceView.setBackground(null);
        page.player.play();

        page.playButton.setImageResource(R.mipmap.ic_video_pause);
    }
}
