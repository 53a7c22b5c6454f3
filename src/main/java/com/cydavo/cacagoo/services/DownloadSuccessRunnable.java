/*
 * Shows the download-success toast and dispatches a final progress of 100, then sets the service's
 * lastProgress to -1.
 */
package com.cydavo.cacagoo.services;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.util.ToastUtils;

class DownloadSuccessRunnable implements Runnable {
    final DownloadService service;

    DownloadSuccessRunnable(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {

        ToastUtils.showToast(R.string.drv_video_download_success);
        ProgressManager.getInstance().dispatchProgress(100);
        service.lastProgress = -1;

    }
}
