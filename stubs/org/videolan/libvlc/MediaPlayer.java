package org.videolan.libvlc;

/**
 * Stand-in for libVLC's player (see LibVLC): keeps its media, state, time and volume and tells
 * its listener of each change, on the caller's thread. It opens no stream, so the length stays
 * 0 (unknown) and nothing can be sought.
 */
public class MediaPlayer {
    // libVLC's player states
    static final int STATE_NOTHING = 0;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_STOPPED = 5;

    public static class Event extends VLCEvent {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int TimeChanged = 0x10b;
        private final long timeChanged;

        Event(int type, long timeChanged) {
            super(type);
            this.timeChanged = timeChanged;
        }

        public long getTimeChanged() {
            return timeChanged;
        }
    }

    public interface EventListener {
        void onEvent(VLCEvent event);
    }

    private final VideoOutput vout = new VideoOutput();
    private Media media;
    private EventListener listener;
    private int state = STATE_NOTHING;
    private long time;
    private int volume = 100;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getPlayerState() {
        return state;
    }

    /**
     * Reports Playing at once, even with no media set; libVLC's player starts nothing without
     * media.
     */
    public void play() {
        state = STATE_PLAYING;
        fire(Event.Playing);
    }

    public void pause() {
        state = STATE_PAUSED;
        fire(Event.Paused);
    }

    public void stop() {
        state = STATE_STOPPED;
        time = 0;
        fire(Event.Stopped);
    }

    public void release() {
        state = STATE_NOTHING;
        listener = null;
        media = null;
    }

    /**
     * Stores the level and always returns 0 (success), whatever the level; libVLC's player returns
     * -1 when it can't set the volume.
     */
    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public long getLength() {
        return 0;
    }

    public boolean isSeekable() {
        return false;
    }

    public void setTime(long time) {
        this.time = time;
        fire(Event.TimeChanged);
    }

    private void fire(int type) {
        if (listener != null) {
            listener.onEvent(new Event(type, time));
        }
    }
}
