/*
 * Waits one second off the main thread and, when reload is set, has LocalVideoFragment reload its
 * videos there. Back on the main thread it clears AppConstants.isConnected and posts code 1, so
 * LocalVideoHandler closes the loading dialog and refreshes the list.
 */
package com.cydavo.cacagoo.dvr;

import android.os.AsyncTask;

import com.valrira.smarteye.utils.AppConstants;

class LocalVideoLoadTask extends AsyncTask<Void, Void, Void> {

    final LocalVideoFragment fragment;
    private boolean reload = false;

    public LocalVideoLoadTask(LocalVideoFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    protected Void doInBackground(Void... args) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (reload) {
            fragment.loadVideos();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        AppConstants.isConnected = false;
        fragment.handler.sendEmptyMessage(1);
    }
}
