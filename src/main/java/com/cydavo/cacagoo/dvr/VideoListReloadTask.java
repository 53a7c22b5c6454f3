/*
 * Runs a reload of the file list off the main thread and then refreshes NetworkVideoFragment's
 * adapter. With reload set, it first queues message 600 on the fragment's handler, dropping any
 * pending 600 so only one is queued, and only then calls BoxProtocol.startFileList. onPostExecute,
 * on the main thread, clears AppConstants.isConnected and notifies the adapter whether or not
 * reload was set.
 */
package com.cydavo.cacagoo.dvr;

import android.os.AsyncTask;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;

class VideoListReloadTask extends AsyncTask<Void, Void, Void> {
    final NetworkVideoFragment fragment;
    private boolean reload = false;

    public VideoListReloadTask(final NetworkVideoFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (reload) {
            fragment.dataHandler.removeMessages(600);
            fragment.dataHandler.sendEmptyMessage(600);
            BoxProtocol.startFileList();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (reload) {
            fragment.adapter.notifyDataSetChanged();
        }
        AppConstants.isConnected = false;
        fragment.adapter.notifyDataSetChanged();
    }
}
