/*
 * Plays one URL through a libVLC MediaPlayer drawn on a SurfaceView. attachSurface must run first:
 * it creates LibVLC and the player, binds the surface, loads the media, and installs the layout
 * callback and the event listener. These two write lengthMs and report to the PlaybackCallback.
 * play, pause and setVolume use mediaPlayer without a null check. detach and reattach unhook and
 * rehook the view, the callback and the listener, and release detaches and then frees the player.
 */
package com.cydavo.cacagoo.helper;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valrira.smarteye.utils.VlcFactory;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcVideoPlayer {
    String url;
    Context context;
    SurfaceView surfaceView;

    /**
     * Written by VlcVoutCallback from the media length on each new layout. It stays 0 until then,
     * and while it is 0 the event listener reports no progress.
     */
    long lengthMs = 0;

    //播放
    MediaPlayer mediaPlayer;
    private IVLCVout vout;
    private MediaPlayer.EventListener eventListener;
    private IVLCVout.Callback voutCallback;

    /**
     * Follows the last play, pause or detach call on this object. It is not read back from VLC.
     */
    public boolean playing = false;

    /**
     * Both listeners dereference this callback. If it is null, their calls throw, and the
     * exception is only logged.
     */
    PlaybackCallback callback;

    public VlcVideoPlayer(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void play() {
        if (!mediaPlayer.isPlaying()) {
            Log.e("VLCVideoPlayNew","播放vlc");
            mediaPlayer.play();
            playing = true;
        }
    }

    public void setVolume(int volume){
        mediaPlayer.setVolume(volume);
    }

    public void seekTo(long msec) {
        if (mediaPlayer != null) {
            mediaPlayer.setTime(msec);
        }
    }

    public void attachSurface(SurfaceView surfaceView) {
        Log.e("VLCVideoPlayNew","地址  "+url);
        Log.e("VLCVideoPlayNew","上下文  "+context);

        this.surfaceView = surfaceView;
        SurfaceHolder holder = this.surfaceView.getHolder();
        // Each call to attachSurface creates a new LibVLC instance and a new player.
        LibVLC libVLC = VlcFactory.createLibVlc(context, null);
        holder.setKeepScreenOn(true);
        this.mediaPlayer = new MediaPlayer(libVLC);
        vout = mediaPlayer.getVLCVout();

        voutCallback = new VlcVoutCallback(this);
        vout.addCallback(voutCallback);

        vout.setVideoView(surfaceView);
        vout.attachViews();

        Media media = new Media(libVLC, Uri.parse(url));
        mediaPlayer.setMedia(media);
        // The player keeps its own reference to the media, so the local reference is released
        // right after setMedia.
        media.release();

        eventListener = new VlcEventListener(this);
        mediaPlayer.setEventListener(eventListener);
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            Log.e("VLCVideoPlayNew","暂停vlc");
            playing = false;
        }
    }

    /**
     * Requires attachSurface to have run, because vout is dereferenced without a check. playing is
     * cleared even when the player was not playing.
     */
    public void detach() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playing = false;
        vout.detachViews();
        vout.removeCallback(voutCallback);
        mediaPlayer.setEventListener(null);
    }

    /**
     * Undoes detach on the same surfaceView. The player state is left as it is, so playback must
     * be restarted with play().
     */
    public void reattach() {
        vout.setVideoView(surfaceView);
        vout.attachViews();
        vout.addCallback(voutCallback);
        mediaPlayer.setEventListener(eventListener);
    }

    /**
     * Detaches before freeing the player, so no callback or event reaches a released player.
     */
    public void release() {
        detach();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
