/*
 * Connects the NetworkVideoPlay seek bar to its VLC player: a drag pauses, moving seeks and
 * releasing resumes.
 */
package com.cydavo.cacagoo.dvr;

import android.util.Log;
import android.widget.SeekBar;

import com.cydavo.cacagoo.R;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NetworkVideoPlay player;

    SeekBarListener(NetworkVideoPlay player){
        this.player = player;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        try {
            // Seeks only when the player is seekable and the length is known; progress set by code
            // (fromUser false) is never sent back.
            if (player.mediaPlayer.isSeekable() && player.mediaLength != 0) {
                // Clamped to the length, e.g. 60500 with length 60000 becomes 60000.
                if (progress > player.mediaLength)
                    progress = (int) player.mediaLength;
                if (fromUser)
                    player.mediaPlayer.setTime(progress);
            }
        } catch (Exception e) {
            Log.d("vlc-time", e.toString());
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        player.mediaPlayer.pause();
        player.playButton.setImageResource(R.mipmap.ic_video_play);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback resumes on release even if it was paused before the drag.
        player.mediaPlayer.play();
        player.playButton.setImageResource(R.mipmap.ic_video_pause);
    }
}
