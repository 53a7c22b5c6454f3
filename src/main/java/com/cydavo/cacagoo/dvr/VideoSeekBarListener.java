/*
 * Seeks the video player when the user drags the seek bar.
 */
package com.cydavo.cacagoo.dvr;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ShowVideoFile activity;

    VideoSeekBarListener(ShowVideoFile activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All four checks must pass: a player exists, progress is below the bar's maximum, the
        // player is prepared, and the change came from the user. For example, progress equal to
        // the maximum is not sought.
        if (activity.mediaPlayer != null && seekBar.getMax() > progress && activity.prepared && fromUser){
            activity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
