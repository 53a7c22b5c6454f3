/*
 * Confirm action for the cancel-download dialog opened by AdasCancelFileClickListener; it reaches
 * the activity through that listener's mainAdasActivity field.
 */
package com.cydavo.cacagoo.activities;

import android.view.View;

import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.cacagoo.ui.ConfirmListener;

class CancelFileConfirmListener implements ConfirmListener {
    final AdasCancelFileClickListener clickListener;

    CancelFileConfirmListener(AdasCancelFileClickListener adasCancelFileClickListener) {
        clickListener = adasCancelFileClickListener;
    }

    @Override
    public void onConfirm() {
        // On confirm, progress is reported finished and the download bar is hidden.
        ProgressManager.getInstance().notifyFinish();
        // Only the bar is hidden here; the other download views are left as they are.
        clickListener.mainAdasActivity.downloadProgressBar.setVisibility(View.GONE);
    }
}
