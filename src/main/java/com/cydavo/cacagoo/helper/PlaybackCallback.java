/*
 * Listener a video player uses to report the end of playback, the media duration and playback
 * progress, all in milliseconds.
 */
package com.cydavo.cacagoo.helper;

public interface PlaybackCallback {
    void onPlaybackEnded();

    void onDurationChanged(int durationMs);

    void onProgress(int msec, int durationMs);

}
