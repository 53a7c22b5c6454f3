/*
 * Pushes playback events from the NetworkVideoPlayForNew player into that page's seek bar, time
 * text and play button.
 */
package com.cydavo.cacagoo.dvr;

import com.valrira.smarteye.utils.TimeFormatter;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.helper.PlaybackCallback;

class PlaybackListener implements PlaybackCallback {

    final NetworkVideoPlayForNew page;

    PlaybackListener(NetworkVideoPlayForNew page){
        this.page = page;
    }

    @Override
    public void onPlaybackEnded() {
        // At the end the bar returns to the start and the button shows the play icon again.
        page.seekBar.setProgress(0);
        page.playButton.setImageResource(R.mipmap.ic_video_play);
    }

    @Override
    public void onDurationChanged(int duration) {
        page.seekBar.setMax(duration);
        // The duration is stored in mediaLength as well as in the seek bar maximum.
        page.mediaLength = duration;
    }

    @Override
    public void onProgress(int progress, int duration) {
        page.seekBar.setProgress(progress);
        // Both values are formatted by TimeFormatter and joined as progress/duration.
        page.timeView.setText(TimeFormatter.formatDuration(progress) + "/" + TimeFormatter.formatDuration(duration));
    }
}
