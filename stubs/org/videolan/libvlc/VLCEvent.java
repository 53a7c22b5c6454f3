package org.videolan.libvlc;

/**
 * Stand-in for libVLC's event base (see LibVLC): an event type.
 */
public abstract class VLCEvent {
    public final int type;

    protected VLCEvent(int type) {
        this.type = type;
    }
}
