/*
 * Receives libVLC video-output callbacks for a VideoPlayer; only a new layout does any work.
 */
package com.valrira.smarteye.utils;

import android.util.Log;

import org.videolan.libvlc.IVLCVout;

class VoutCallback implements IVLCVout.Callback {
    final VideoPlayer player;

    VoutCallback(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    public void onHardwareAccelerationError(IVLCVout vout) {
    }

    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        try {
            // The layout callback is where the media length is read into lengthMillis, which
            // enables progress reporting. On failure it logs the error and keeps the previous
            // length.
            player.lengthMillis = player.mediaPlayer.getLength();
        } catch (Exception e) {
            Log.d("vlc-newlayout", e.toString());
        }
    }

    public void onSurfacesCreated(IVLCVout vout) {
    }

    public void onSurfacesDestroyed(IVLCVout vout) {
    }
}
