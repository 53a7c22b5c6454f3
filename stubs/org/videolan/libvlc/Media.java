package org.videolan.libvlc;

import android.net.Uri;

/**
 * Stand-in for libVLC's media (see LibVLC): keeps the address it was given and opens nothing.
 */
public class Media {
    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    /** Drops the caller's reference; a player given the media keeps its own. */
    public void release() {
    }
}
