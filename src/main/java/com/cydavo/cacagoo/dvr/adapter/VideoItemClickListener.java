/*
 * Handles a tap on a video tile. In select mode it flips the tile's check box. Otherwise it opens
 * NetworkVideoPlayForNew with the video as the "video" parcelable extra.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cydavo.cacagoo.dvr.NetworkVideoPlayForNew;
import com.cydavo.cacagoo.entities.CustomBoxVideoFile;

class VideoItemClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final CustomBoxVideoFile file;
    final CheckBox checkBox;

    VideoItemClickListener(VideoListAdapter adapter, CustomBoxVideoFile item, CheckBox checkBox) {
        this.adapter = adapter;
        this.file = item;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectMode) {
            boolean isChecked = file.isCheck();
            // Flipping the box fires the VideoListCheckListener installed by bindItem, which
            // updates the entity before updateAllChecked reads the flags.
            checkBox.setChecked(!isChecked);
            adapter.updateAllChecked();
        } else {
            Intent intent = new Intent(adapter.getContext(), NetworkVideoPlayForNew.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("video", file);
            intent.putExtras(bundle);
            adapter.getContext().startActivity(intent);
        }
    }
}
