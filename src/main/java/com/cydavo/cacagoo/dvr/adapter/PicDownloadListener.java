/*
 * Forwards a tap on a picture tile's download icon to PicListAdapter.downloadPic, using the entity
 * that was bound to the tile.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.view.View;

import com.cydavo.cacagoo.entities.CustomPicEntity;

class PicDownloadListener implements View.OnClickListener {

    final PicListAdapter adapter;
    final CustomPicEntity entity;

    PicDownloadListener(PicListAdapter adapter, CustomPicEntity item) {
        this.adapter = adapter;
        this.entity = item;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadPic(entity);
    }
}
