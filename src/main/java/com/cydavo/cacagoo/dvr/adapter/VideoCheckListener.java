/*
 * Copies a checkbox's state into its video entity, so VideoGridAdapter reads the selection from
 * the entities rather than from recycled views.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.widget.CompoundButton;

import com.cydavo.cacagoo.entities.CustomVideoEntity;

class VideoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VideoGridAdapter adapter;
    final CustomVideoEntity entity;
    VideoCheckListener(VideoGridAdapter adapter, CustomVideoEntity entity){
        this.adapter = adapter;
        this.entity = entity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        entity.setCheck(isChecked);

    }
}
