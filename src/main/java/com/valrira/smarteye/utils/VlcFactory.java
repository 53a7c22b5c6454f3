package com.valrira.smarteye.utils;

import android.content.Context;

import org.videolan.libvlc.LibVLC;

import java.util.ArrayList;

/**
 * Builds the libVLC instance a player renders with; null options means libVLC's defaults.
 */
public class VlcFactory {

    public static LibVLC createLibVlc(Context context, ArrayList<String> options) {
        return new LibVLC(context, options);
    }
}
