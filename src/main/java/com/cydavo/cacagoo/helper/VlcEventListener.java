package com.cydavo.cacagoo.helper;

import android.util.Log;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

class VlcEventListener implements MediaPlayer.EventListener {
    final VlcVideoPlayer player;

    VlcEventListener(VlcVideoPlayer player) {
        this.player = player;
    }

    /**
     * Progress is reported only for time-changed events, when both time and length are non-zero
     * and time does not exceed length. Exceptions, including a null callback, are only logged.
     */
    public void handleEvent(MediaPlayer.Event event) {
        try {
            if (event.type == MediaPlayer.Event.TimeChanged
                    && event.getTimeChanged() != 0 && player.lengthMs != 0
                    && event.getTimeChanged() <= player.lengthMs) {
                player.callback.onProgress((int) event.getTimeChanged(), (int) player.lengthMs);
                // player state 6: playback has ended
                if (player.mediaPlayer.getPlayerState() == 6) {
                    player.callback.onPlaybackEnded();
                    // On end the player is rewound to 0 and then stopped. The player's playing
                    // flag stays unchanged.
                    player.mediaPlayer.setTime(0);
                    player.mediaPlayer.stop();
                }
            }
        } catch (Exception e) {
            Log.d("vlc-event", e.toString());
        }
    }

    @Override
    public void onEvent(VLCEvent vlcEvent) {
        // This cast is outside the try, so a non-MediaPlayer event would throw here.
        handleEvent((MediaPlayer.Event) vlcEvent);

    }
}
