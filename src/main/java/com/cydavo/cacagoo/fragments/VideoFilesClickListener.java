/*
 * Sends the click_main_video_files analytics event, then starts the VideoFiles screen using the
 * navigation menu fragment's activity as context; each tap does both, without any connection
 * check.
 */
package com.cydavo.cacagoo.fragments;

import android.content.Intent;
import android.view.View;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.dvr.VideoFiles;

class VideoFilesClickListener implements View.OnClickListener {
    final NavigationMenuFragment fragment;

    VideoFilesClickListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppBase.onEvent(fragment.activity, "click_main_video_files");
        Intent intent = new Intent(fragment.getActivity(), VideoFiles.class);

        fragment.startActivity(intent);
    }
}
