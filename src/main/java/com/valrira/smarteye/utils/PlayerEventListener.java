/*
 * Forwards libVLC player events to the VideoPlayer's PlaybackListener as progress, formatted time
 * and end-of-playback calls.
 */
package com.valrira.smarteye.utils;

import android.util.Log;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

class PlayerEventListener implements MediaPlayer.EventListener {
    final VideoPlayer player;

    PlayerEventListener(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    public void handleEvent(MediaPlayer.Event event) {
        try {
            // Only events whose position is between 1 and lengthMillis are forwarded. lengthMillis
            // stays 0 until VoutCallback records the media length, so nothing is reported before
            // the first layout.
            if (event.getTimeChanged() != 0 && player.lengthMillis != 0 && event.getTimeChanged() <= player.lengthMillis) {

                player.listener.onProgress((int) event.getTimeChanged());
                player.listener.onTimeText(TimeFormatter.formatDuration((int) event.getTimeChanged()));
                // Player state 6: playback has ended
                if (player.mediaPlayer.getPlayerState() == 6) {
                    player.listener.onPlaybackEnded();
                }

            }
        } catch (Exception e) {
            Log.d("vlc-event", e.toString());
        }
    }

    @Override
    public void onEvent(VLCEvent event) {
        handleEvent((MediaPlayer.Event) event);
    }
}
