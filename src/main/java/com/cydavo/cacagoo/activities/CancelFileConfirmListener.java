package com.cydavo.cacagoo.activities;

import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.cacagoo.ui.ConfirmListener;

class CancelFileConfirmListener implements ConfirmListener {
    final AdasCancelFileClickListener clickListener;

    CancelFileConfirmListener(AdasCancelFileClickListener adasCancelFileClickListener) {
        clickListener = adasCancelFileClickListener;
    }

    @Override
    public void onConfirm() {
        // On confirm, progress is reported finished and the download bar is hidden; visibility 8
        // is View.GONE.
        ProgressManager.getInstance().notifyFinish();
        clickListener.mainAdasActivity.downloadProgressBar.setVisibility(8);
    }
}
