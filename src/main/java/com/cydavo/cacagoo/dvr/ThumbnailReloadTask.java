/*
 * Runs the thumbnail refresh for NetworkPicFragment off the main thread, then, back on the main
 * thread, clears AppConstants.isConnected and refreshes the photo adapter. When reload is false,
 * the background step does nothing and only the main-thread step runs.
 */
package com.cydavo.cacagoo.dvr;

import android.os.AsyncTask;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.FileUtils;

class ThumbnailReloadTask extends AsyncTask<Void, Void, Void> {

    final NetworkPicFragment fragment;
    private boolean reload = false;

    public ThumbnailReloadTask(NetworkPicFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    protected Void doInBackground(Void... args) {
        // In the background: removes cached thumbnails, drops the date data, and calls
        // BoxProtocol.requestThumbnails(). loadPicData rebuilds the data from the folder on code 601.
        if (reload) {
            FileUtils.deleteFiles(AppSettings.getInstance().getThumbnailFilePath());
            fragment.dateList = null;
            fragment.picMap = null;
            BoxProtocol.requestThumbnails();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (reload) {
            fragment.adapter.notifyDataSetChanged();
        }
        // With the flag cleared, NetworkPicFragment.onResume skips its reload until the flag is
        // set again.
        AppConstants.isConnected = false;
        fragment.adapter.notifyDataSetChanged();
    }
}
