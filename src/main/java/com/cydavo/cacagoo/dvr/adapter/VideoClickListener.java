/*
 * Handles taps on a video cell: in edit mode the tap flips the checkbox and recounts select-all;
 * otherwise ShowVideoFile opens with the tapped entity as the parcelable extra "video".
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cydavo.cacagoo.dvr.ShowVideoFile;
import com.cydavo.cacagoo.entities.CustomVideoEntity;

class VideoClickListener implements View.OnClickListener {
    final VideoGridAdapter adapter;
    final CustomVideoEntity entity;
    final CheckBox checkBox;
    VideoClickListener(VideoGridAdapter adapter, final CustomVideoEntity entity, CheckBox checkBox){
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            boolean isCheck = entity.isCheck();
            // The checkbox's VideoCheckListener stores the new state in the entity before
            // updateAllChecked reads it.
            checkBox.setChecked(!isCheck);
            adapter.updateAllChecked();
            return;
        }
        Intent intent = new Intent(adapter.getContext(), ShowVideoFile.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", entity);
        intent.putExtras(bundle);
        adapter.getContext().startActivity(intent);
    }
}
