package com.cydavo.cacagoo.dvr;

import android.view.View;

import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.cacagoo.ui.ConfirmListener;

class ProgressCancelListener implements ConfirmListener {

    final CancelFileClickListener controller;

    ProgressCancelListener(CancelFileClickListener controller){
        this.controller = controller;
    }

    /**
     * Tells ProgressManager that progress has finished, then hides the download progress ring of
     * controller.files.
     */
    @Override
    public void onConfirm() {
        ProgressManager.getInstance().notifyFinish();
        controller.files.downloadProgress.setVisibility(View.GONE);
    }
}
