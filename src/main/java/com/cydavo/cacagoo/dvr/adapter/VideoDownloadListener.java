/*
 * Forwards a tap on a video tile's download icon to VideoListAdapter.downloadVideo, using the
 * entity that was bound to the tile.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.view.View;

import com.cydavo.cacagoo.entities.CustomBoxVideoFile;

class VideoDownloadListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final CustomBoxVideoFile file;

    VideoDownloadListener(VideoListAdapter adapter, CustomBoxVideoFile item) {
        this.adapter = adapter;
        this.file = item;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadVideo(file);
    }
}
