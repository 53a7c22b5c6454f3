/*
 * Handles a tap on a picture tile. In select mode it flips the tile's check box. Otherwise it
 * opens ShowPicFile with the picture as a parcelable extra.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cydavo.cacagoo.dvr.ShowPicFile;
import com.cydavo.cacagoo.entities.CustomPicEntity;

class PicItemClickListener implements View.OnClickListener {

    final PicListAdapter adapter;
    final CustomPicEntity entity;
    final CheckBox checkBox;

    PicItemClickListener(PicListAdapter adapter, CustomPicEntity item, CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = item;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectMode) {
            boolean isChecked = entity.isCheck();
            // Flipping the box fires the PicListCheckListener installed by bindItem, which stores
            // the new state in the entity. updateAllChecked therefore sees the changed flag.
            checkBox.setChecked(!isChecked);
            adapter.updateAllChecked();
        } else {
            // The Bundle carries the entity under "pic" and "isLocalhost" set to false.
            Intent intent = new Intent(adapter.getContext(), ShowPicFile.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("pic", entity);
            bundle.putBoolean("isLocalhost", false);
            intent.putExtras(bundle);
            adapter.getContext().startActivity(intent);
        }
    }
}
