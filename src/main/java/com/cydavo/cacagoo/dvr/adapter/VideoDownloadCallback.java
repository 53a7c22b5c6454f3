/*
 * Callback taking a video entity and a remote path. VideoListAdapter.setCallback stores one.
 */
package com.cydavo.cacagoo.dvr.adapter;

import com.cydavo.cacagoo.entities.CustomBoxVideoFile;

public interface VideoDownloadCallback {

    void onDownloaded(CustomBoxVideoFile file, String remotePath);
}
