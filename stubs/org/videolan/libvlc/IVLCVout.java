package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * Stand-in for libVLC's video output (see LibVLC): the view a player draws on and the callbacks
 * told when its surfaces come and go.
 */
public interface IVLCVout {

    interface Callback {
        void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);

        void onSurfacesCreated(IVLCVout vout);

        void onSurfacesDestroyed(IVLCVout vout);

        void onHardwareAccelerationError(IVLCVout vout);
    }

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void setVideoView(SurfaceView view);

    void attachViews();

    void detachViews();
}
