/*
 * Video-output callback that, on each new layout, reads the media length into the player's
 * lengthMs and reports it through the player's PlaybackCallback. Failures, such as an unset
 * callback, are only logged, and the surface events do nothing.
 */
package com.cydavo.cacagoo.helper;

import android.util.Log;

import org.videolan.libvlc.IVLCVout;

class VlcVoutCallback implements IVLCVout.Callback {
    final VlcVideoPlayer player;

    VlcVoutCallback(VlcVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth,
            int visibleHeight, int sarNum, int sarDen) {

        try {
            player.lengthMs = player.mediaPlayer.getLength();
            player.callback.onDurationChanged((int) player.lengthMs);
        } catch (Exception e) {
            Log.d("vlc-newlayout", e.toString());
        }
    }

    @Override
    public void onHardwareAccelerationError(IVLCVout vout) {

    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {

    }

}
