/*
 * Reacts to VLC video-output events for NetworkVideoPlay; only a new layout does any work.
 */
package com.cydavo.cacagoo.dvr;

import android.util.Log;

import org.videolan.libvlc.IVLCVout;

class VlcVoutCallback implements IVLCVout.Callback {
    final NetworkVideoPlay player;

    VlcVoutCallback(NetworkVideoPlay player){
        this.player = player;
    }

    @Override
    public void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        try {
            // The length is read again on each new layout and becomes the seek bar maximum; if
            // this fails, the error is logged and the earlier values stay.
            player.mediaLength = player.mediaPlayer.getLength();
            player.seekBar.setMax((int) player.mediaLength);
        }catch (Exception e){
            Log.d("vlc-newlayout",e.toString());
        }
    }
    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {

    }

    @Override
    public void onHardwareAccelerationError(IVLCVout ivlcVout) {

    }
}
