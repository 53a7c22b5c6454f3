package com.cydavo.cacagoo.dvr;

import android.util.Log;

import com.valrira.smarteye.utils.TimeFormatter;
import com.cydavo.cacagoo.R;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

class VlcEventListener implements MediaPlayer.EventListener {

    final NetworkVideoPlay player;

    VlcEventListener(NetworkVideoPlay player) {
        this.player = player;
    }

    // 播放时间更新
    public void handleEvent(MediaPlayer.Event event) {
        // Only time-changed events count; they are skipped when their time is 0, when the length
        // is not yet known, or when the time is past the length. This means the seek bar is never
        // set beyond its maximum.
        try {
            if (event.type == MediaPlayer.Event.TimeChanged
                    && event.getTimeChanged() != 0 && player.mediaLength != 0) {
                if(event.getTimeChanged() <= player.mediaLength) {
                    player.seekBar.setProgress((int) event.getTimeChanged());
                    player.timeText.setText(TimeFormatter.formatDuration((int) event.getTimeChanged()) + "/"
                            + TimeFormatter.formatDuration((int) player.mediaLength));
                    // 6: 播放结束状态
                    if (player.mediaPlayer.getPlayerState() == 6) {
                        Log.e("NetworkVideoPlay", "播放完成");
                        // Rewinds both the bar and the player to 0 before stopping, so the next
                        // play starts from the beginning.
                        player.seekBar.setProgress(0);
                        player.mediaPlayer.setTime(0);
                        player.mediaPlayer.stop();
                        player.playButton.setImageResource(R.mipmap.ic_video_play);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("vlc-event", e.toString());
        }
    }

    @Override
    public void onEvent(VLCEvent event) {
        // Assumes every event passed in is a libvlc MediaPlayer.Event.
        handleEvent((MediaPlayer.Event) event);
    }
}
