/*
 * Handles confirmation of deleting the current video on NetworkVideoPlayForNew: it checks the box
 * link and the file's lock flag, sends a one-path delete to the box, then finishes the page.
 */
package com.cydavo.cacagoo.dvr;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.ConfirmListener;
import com.cydavo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class NetworkPlayForNewDeleteListener implements ConfirmListener {
    final NetworkVideoPlayForNew page;

    public NetworkPlayForNewDeleteListener(NetworkVideoPlayForNew page){
        this.page = page;
    }

    @Override
    public void onConfirm() {
        // Without a link, only a toast is shown and nothing is deleted.
        if(!AppConstants.boxLinked) {
            ToastUtils.showToast(R.string.network_connect_null);
        } else {

            if (page.videoFile.getVideoIsLock() == 1){
                ToastUtils.showToast(R.string.dvr_video_file_lock);
                return;
            }

            List<String> paths = new ArrayList<>();
            paths.add(page.videoFile.getVideoPath());

            // isConnected is set to true and the page finishes as soon as deleteVideos returns.
            BoxProtocol.deleteVideos(paths);
            AppConstants.isConnected = true;
            page.finish();
        }
    }
}
