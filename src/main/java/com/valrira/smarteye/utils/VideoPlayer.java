/*
 * Wraps a libVLC MediaPlayer that renders one media URL into a SurfaceView. The object is built
 * with a context and URL, and attachSurface then creates the player, the video output and the
 * listeners. play, setVolume and pause depend on that step. Progress reaches the PlaybackListener
 * through PlayerEventListener, which relies on VoutCallback filling lengthMillis once the video
 * layout is known.
 */
package com.valrira.smarteye.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VideoPlayer {

    public boolean playing;
    /**
     * Media length in milliseconds; it stays 0 until VoutCallback.onNewLayout sets it, and
     * progress events are ignored while it is 0.
     */
    long lengthMillis = 0l;
    MediaPlayer mediaPlayer;
    String mediaUrl;
    SurfaceView surfaceView;
    Context context;

    private IVLCVout vlcVout;
    private IVLCVout.Callback voutCallback;
    private MediaPlayer.EventListener eventListener;

    PlaybackListener listener;

    public VideoPlayer(Context context, String mediaUrl) {
        this.context = context;
        this.mediaUrl = mediaUrl;
    }

    public void play() {
        // play is called only when the player is not already playing, so repeated calls do not
        // issue a second play.
        if (!mediaPlayer.isPlaying()) {
            Log.e("VLCVideoPlay","播放vlc");
            mediaPlayer.play();
            playing = true;
        }
    }

    public void setVolume(int v) {
        mediaPlayer.setVolume(v);
    }

    public void attachSurface(SurfaceView surface) {
        Log.e("VLCVideoPlay","地址  " + mediaUrl);
        Log.e("VLCVideoPlay","上下文  " + context);
        surfaceView = surface;
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Each call builds a new LibVLC and MediaPlayer, and the surface keeps the screen on while
        // it is shown.
        LibVLC libVlc = VlcFactory.createLibVlc(context, null);
        surfaceHolder.setKeepScreenOn(true);

        mediaPlayer = new MediaPlayer(libVlc);
        vlcVout = mediaPlayer.getVLCVout();
        voutCallback = new VoutCallback(this);
        vlcVout.addCallback(voutCallback);
        vlcVout.setVideoView(surfaceView);
        vlcVout.attachViews();

        Media m = new Media(libVlc, Uri.parse(mediaUrl));

        mediaPlayer.setMedia(m);

        eventListener = new PlayerEventListener(this);
        mediaPlayer.setEventListener(eventListener);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playing = false;
        // After this, the views are detached and both callbacks removed, so progress stops until
        // attachSurface wires up a new player.
        vlcVout.detachViews();
        vlcVout.removeCallback(voutCallback);
        mediaPlayer.setEventListener(null);
    }

    public void release() {
        pause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

}
