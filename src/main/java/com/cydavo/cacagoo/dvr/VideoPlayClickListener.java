/*
 * Toggles video playback from the play button. A playing video is paused and the play icon shows;
 * otherwise playback starts or resumes and the pause icon shows.
 */
package com.cydavo.cacagoo.dvr;

import android.util.Log;
import android.view.View;

import com.cydavo.cacagoo.R;

class VideoPlayClickListener implements View.OnClickListener {

    final ShowVideoFile activity;

    VideoPlayClickListener(ShowVideoFile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the btn_play id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.btn_play:
                Log.e("ShowVideoFile","isPlaying = " + activity.isVideoPlaying());
                if (activity.isVideoPlaying()) {
                    activity.mediaPlayer.pause();
                    activity.playButton.setImageResource(R.mipmap.ic_video_play);
                } else {
                    Log.e("ShowVideoFile", "mediaPlayer = " + activity.mediaPlayer);
                    // With no player yet, playVideo starts from currentPosition; an existing paused
                    // player just resumes.
                    if (activity.mediaPlayer == null) {
                        activity.playVideo(activity.currentPosition);
                    } else {
                        activity.mediaPlayer.start();
                    }
                    // The pause icon is set on both start paths, whether playVideo created a
                    // player or start resumed one.
                    activity.playButton.setImageResource(R.mipmap.ic_video_pause);
                    Log.e("ShowVideoFile", "onClick: 点击播放按钮");
                }

                break;
        }
    }
}
