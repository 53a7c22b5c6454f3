package com.valrira.smarteye.utils;

import android.util.Log;

import org.videolan.libvlc.IVLCVout;

class VoutCallback implements IVLCVout.Callback {
    final VideoPlayer player;

    VoutCallback(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    public void onHardwareAccelerationError(IVLCVout arg0) {
    }

    public void onNewLayout(IVLCVout arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
        try {
            // PlayerEventListener ignores time events while lengthMillis is 0, so progress
            // reporting only starts once this sets a length.
            player.lengthMillis = player.mediaPlayer.getLength();
        } catch (Exception e) {
            Log.d("vlc-newlayout", e.toString());
        }
    }

    public void onSurfacesCreated(IVLCVout arg0) {
    }

    public void onSurfacesDestroyed(IVLCVout arg0) {
    }
}
