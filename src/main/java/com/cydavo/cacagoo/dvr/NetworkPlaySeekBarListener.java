/*
 * Links the seek bar to the network player. Starting a drag pauses playback and shows the play
 * icon, releasing shows the pause icon and resumes, and progress changes made by the user seek the
 * player.
 */
package com.cydavo.cacagoo.dvr;

import android.util.Log;
import android.widget.SeekBar;

import com.cydavo.cacagoo.R;

class NetworkPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final NetworkVideoPlayForNew player;

    NetworkPlaySeekBarListener(NetworkVideoPlayForNew player){
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any exception from seeking is caught and logged under the vlc-time tag instead of
        // propagating.
        try {
            // While mediaLength is 0 nothing is sought; otherwise progress is clamped to it,
            // e.g. 9000 becomes 8000 when mediaLength is 8000.
            if (player.mediaLength != 0) {
                if (progress > player.mediaLength) {
                    progress = (int) player.mediaLength;
                }
                // Progress set by code is not sent back to the player; only user drags seek.
                if (fromUser) {
                    player.player.seekTo(progress);
                }
            }
        } catch (Exception e) {
            Log.d("vlc-time", e.toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        player.player.pause();
        player.playButton.setImageResource(R.mipmap.ic_video_play);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.playButton.setImageResource(R.mipmap.ic_video_pause);
        player.player.play();
    }
}
