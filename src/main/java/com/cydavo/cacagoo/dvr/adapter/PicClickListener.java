/*
 * Handles taps on a picture cell. In edit mode a tap flips the cell's checkbox and recounts
 * select-all; otherwise it opens ShowPicFile with the whole picture list and the tapped picture's
 * index.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cydavo.cacagoo.dvr.ShowPicFile;
import com.cydavo.cacagoo.entities.CustomPicEntity;
import com.cydavo.cacagoo.entities.PicEntityForNew;

import java.util.ArrayList;

class PicClickListener implements View.OnClickListener {
    final PicGridAdapter adapter;
    final CustomPicEntity entity;
    final CheckBox checkBox;
    PicClickListener(PicGridAdapter adapter,final CustomPicEntity entity, CheckBox checkBox){
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            boolean isCheck = entity.isCheck();
            // Setting the checkbox fires the PicCheckListener bound to it, which stores the new
            // state in the entity before updateAllChecked recounts.
            checkBox.setChecked(!isCheck);
            adapter.updateAllChecked();
            return;
        }

        // The viewer's list is converted from the grid as it is now, so pictures loaded or deleted
        // since the adapter was made are in step.
        adapter.picList = CustomPicEntity.cloneValueForCustomPicEntity(adapter.getData());
        int currentIndex = 0;
        if (adapter.picList != null) {
            // The index is that of the first entry whose path equals the tapped picture's; for
            // paths A, B, C and a tap on B it is 1, and with no match it ends as the list size.
            for (PicEntityForNew item : adapter.picList) {
                if (item.getPicPath().equals(entity.getPicPath())) {
                    break;
                }
                currentIndex++;
            }

            Intent intent = new Intent(adapter.getContext(), ShowPicFile.class);
            Bundle bundle = new Bundle();
            // The cast needs cloneValueForCustomPicEntity to have returned an ArrayList.
            bundle.putParcelableArrayList("list", (ArrayList<PicEntityForNew>) adapter.picList);
            bundle.putInt("position", currentIndex);
            bundle.putBoolean("isLocalhost", true);
            intent.putExtras(bundle);
            adapter.getContext().startActivity(intent);
        }
    }
}
