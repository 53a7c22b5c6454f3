/*
 * Copies a video tile's check box state into its entity. bindItem installs a new one on each bind,
 * so the flag follows the entity shown in the recycled view.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.widget.CompoundButton;

import com.cydavo.cacagoo.entities.CustomBoxVideoFile;

class VideoListCheckListener implements CompoundButton.OnCheckedChangeListener {

    final VideoListAdapter adapter;
    final CustomBoxVideoFile file;

    VideoListCheckListener(VideoListAdapter adapter, CustomBoxVideoFile item) {
        this.adapter = adapter;
        this.file = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        file.setCheck(isChecked);
    }
}
