/*
 * Confirm action for deleting the video shown in ShowVideoFile. It deletes the file at the
 * entity's path when an entity exists, and sets AppUtils.localFilesChanged so the local lists
 * reload on their next resume or visibility. It then closes the screen.
 */
package com.cydavo.cacagoo.dvr;

import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.ui.ConfirmListener;

class PlaybackDeleteCallback implements ConfirmListener {
    final ShowVideoFile videoFile;

    PlaybackDeleteCallback(ShowVideoFile videoFile) {
        this.videoFile = videoFile;
    }

    @Override
    public void onConfirm() {
        if (videoFile.videoEntity != null) {
            FileUtils.deleteFile(videoFile.videoEntity.getVideoPath());
        }
        AppUtils.localFilesChanged = true;
        videoFile.finish();
    }
}
