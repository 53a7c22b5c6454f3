package org.videolan.libvlc;

import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in (see LibVLC): the player's IVLCVout. Attaching and detaching the view tell the
 * callbacks; no frame is ever drawn, so no layout is reported.
 */
class VideoOutput implements IVLCVout {
    final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    SurfaceView view;
    boolean attached;

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setVideoView(SurfaceView view) {
        this.view = view;
    }

    @Override
    public void attachViews() {
        attached = true;
        for (Callback callback : callbacks) {
            callback.onSurfacesCreated(this);
        }
    }

    @Override
    public void detachViews() {
        attached = false;
        for (Callback callback : callbacks) {
            callback.onSurfacesDestroyed(this);
        }
    }
}
