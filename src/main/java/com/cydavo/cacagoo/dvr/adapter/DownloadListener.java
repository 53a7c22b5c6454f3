/*
 * Callback that PicListAdapter calls right after it sends a picture download request.
 */
package com.cydavo.cacagoo.dvr.adapter;

public interface DownloadListener {

    void onDownloadStarted();
}
