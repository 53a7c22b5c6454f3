package com.cydavo.cacagoo.dvr;

import android.os.AsyncTask;

import com.valrira.smarteye.utils.AppConstants;

class SleepReloadTask extends AsyncTask<Void, Void, Void> {

    final LocalVideoFragment fragment;
    private boolean reloadAfter = false;

    public SleepReloadTask(LocalVideoFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reloadAfter = reload;
    }

    @Override
    protected Void doInBackground(Void... args) {
        try {
            // Waits one second off the main thread before the optional reload. An interrupt only
            // ends the wait early.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (reloadAfter) {
            fragment.loadVideos();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after the wait: clears the shared connection flag, then posts
        // what 1 to the fragment's handler.
        AppConstants.isConnected = false;
        fragment.handler.sendEmptyMessage(1);
    }
}
