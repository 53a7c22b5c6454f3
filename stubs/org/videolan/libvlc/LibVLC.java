package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for libVLC for Android (the video renderer, which can't be had here): the library
 * handle the players are built on. It keeps its options and loads nothing.
 */
public class LibVLC {
    final ArrayList<String> options;

    public LibVLC(Context context, ArrayList<String> options) {
        this.options = options;
    }
}
