/*
 * Toggles one video's lock state on the box when its lock icon is tapped. It then writes the new
 * state into the entity and swaps the icon to match.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.entities.CustomBoxVideoFile;
import com.valrira.smarteye.connect.BoxProtocol;

class LockClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final CustomBoxVideoFile file;
    final ImageView imageView;

    LockClickListener(VideoListAdapter adapter, CustomBoxVideoFile item, ImageView lockView) {
        this.adapter = adapter;
        this.file = item;
        this.imageView = lockView;
    }

    @Override
    public void onClick(View v) {
        // The request asks for the opposite of the current state: a flag of 1 gets an unlock
        // request, and any other value gets a lock request. The local flag and icon change right
        // after the call, without waiting for a reply.
        BoxProtocol.setVideoLock(file.getVideoIsLock() != 1, file.getVideoPath());
        file.setVideoIsLock((byte) (file.getVideoIsLock() != 1 ? 1 : 0));
        if (file.getVideoIsLock() == 1) {
            imageView.setImageResource(R.mipmap.ic_locking);
        } else {
            imageView.setImageResource(R.mipmap.ic_locking2);
        }
    }
}
