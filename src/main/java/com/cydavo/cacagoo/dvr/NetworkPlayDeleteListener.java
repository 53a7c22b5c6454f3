/*
 * Confirm callback for the NetworkVideoPlay delete dialog: it asks the connected box to delete the
 * video being played, then closes the page.
 */
package com.cydavo.cacagoo.dvr;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.ConfirmListener;
import com.cydavo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class NetworkPlayDeleteListener implements ConfirmListener {
    final NetworkVideoPlay player;

    public NetworkPlayDeleteListener(NetworkVideoPlay player){
        this.player = player;
    }

    @Override
    public void onConfirm() {
        // With no box link nothing is sent and the page stays open.
        if(!AppConstants.boxLinked) {
            ToastUtils.showToast(R.string.network_connect_null);
        } else {

            // A lock flag of 1 blocks deletion before any request is built.
            if (player.videoFile.getVideoIsLock() == 1){
                ToastUtils.showToast(R.string.dvr_video_file_lock);
                return;
            }

            List<String> paths = new ArrayList<>();
            paths.add(player.videoFile.getVideoPath());

            // The protocol call takes a list, here holding only the current video's path.
            BoxProtocol.deleteVideos(paths);
            AppConstants.isConnected = true;
            player.finish();
        }
    }
}
