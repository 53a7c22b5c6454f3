/*
 * Copies a picture tile's check box state into its entity. bindItem installs a new one on each
 * bind, so the flag follows the entity shown in the recycled view.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.widget.CompoundButton;

import com.cydavo.cacagoo.entities.CustomPicEntity;

class PicListCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PicListAdapter adapter;
    final CustomPicEntity entity;

    PicListCheckListener(PicListAdapter adapter, CustomPicEntity item) {
        this.adapter = adapter;
        this.entity = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        entity.setCheck(isChecked);
    }
}
