/*
 * Copies a checkbox's state into its picture entity, so PicGridAdapter reads the selection from
 * the entities rather than from recycled views.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.widget.CompoundButton;

import com.cydavo.cacagoo.entities.CustomPicEntity;

class PicCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PicGridAdapter adapter;
    final CustomPicEntity entity;
    PicCheckListener(PicGridAdapter adapter, CustomPicEntity entity){
        this.adapter = adapter;
        this.entity = entity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        entity.setCheck(isChecked);
    }
}
