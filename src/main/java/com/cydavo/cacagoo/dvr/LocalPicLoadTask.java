/*
 * Reloads the photo lists off the UI thread: doInBackground waits one second, then runs loadPics.
 * onPostExecute, back on the UI thread, refreshes the grid and sends message 1 so LocalPicHandler
 * closes the dialog.
 */
package com.cydavo.cacagoo.dvr;

import android.os.AsyncTask;
import android.util.Log;

class LocalPicLoadTask extends AsyncTask<Void, Void, Void> {
    final LocalPicFragment fragment;

    LocalPicLoadTask(LocalPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.e("LocalhostPic", "GetDataTask");
        try {
            // 加载耗时
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupted wait is only printed; the load still runs.
            e.printStackTrace();
        }
        fragment.loadPics();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.adapter.notifyDataSetChanged();
        fragment.handler
                .sendEmptyMessage(1);
    }
}
