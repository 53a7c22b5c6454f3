/*
 * Sends the download service's lastProgress to ProgressManager, but only while the service's
 * downloading flag is set.
 */
package com.cydavo.cacagoo.services;

import com.cydavo.cacagoo.progress.ProgressManager;

class DownloadProgressRunnable implements Runnable {

    final DownloadService service;

    DownloadProgressRunnable(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {

        if (service.downloading) {
            ProgressManager.getInstance().dispatchProgress(service.lastProgress);
        }
    }
}
