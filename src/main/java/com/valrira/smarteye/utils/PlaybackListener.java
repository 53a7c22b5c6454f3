/*
 * Receives playback progress in milliseconds, its HH:mm:ss text and the end of playback.
 */
package com.valrira.smarteye.utils;

public interface PlaybackListener {

    public void onProgress(int ms);

    public void onTimeText(String text);

    public void onPlaybackEnded();

}
