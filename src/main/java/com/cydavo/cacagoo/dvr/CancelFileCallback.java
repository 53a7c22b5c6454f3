/*
 * Confirm action of the cancel dialog: tells the shared ProgressManager that progress is finished,
 * then hides the download progress view reached through the click listener's videoFiles.
 */
package com.cydavo.cacagoo.dvr;

import android.view.View;

import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.cacagoo.ui.ConfirmListener;

class CancelFileCallback implements ConfirmListener {
    final VideoCancelFileClickListener clickListener;

    CancelFileCallback(VideoCancelFileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        ProgressManager.getInstance().notifyFinish();
        clickListener.videoFiles.downloadProgress.setVisibility(View.GONE);
    }
}
