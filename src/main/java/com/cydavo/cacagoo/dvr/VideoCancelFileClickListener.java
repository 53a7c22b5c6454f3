/*
 * Clicking the bound view opens a confirmation dialog on the VideoFiles screen about cancelling a
 * file.
 */
package com.cydavo.cacagoo.dvr;

import android.view.View;

import com.cydavo.cacagoo.ui.DialogHandler;

class VideoCancelFileClickListener implements View.OnClickListener {
    final VideoFiles videoFiles;

    VideoCancelFileClickListener(VideoFiles videoFiles) {
        this.videoFiles = videoFiles;
    }

    /**
     * Asks for confirmation with dialog type 18. Only CancelFileCallback acts on the answer.
     */
    @Override
    public void onClick(View view) {
        DialogHandler handler = new DialogHandler();
        handler.setDialogType(18);
        // The callback gets this listener, not the screen, and every click builds a fresh dialog
        // and callback.
        handler.setConfirmListener(new CancelFileCallback(this));
        handler.show(videoFiles.getSupportFragmentManager(), "cancelFile");
    }
}
