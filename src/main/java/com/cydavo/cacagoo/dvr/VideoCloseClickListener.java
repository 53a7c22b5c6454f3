/*
 * Click handler that closes the video viewer by calling finish on its ShowVideoFile activity.
 */
package com.cydavo.cacagoo.dvr;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {

    final ShowVideoFile activity;

    VideoCloseClickListener(ShowVideoFile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
