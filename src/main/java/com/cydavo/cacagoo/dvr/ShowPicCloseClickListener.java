/*
 * Click handler that closes the picture viewer by calling finish on its ShowPicFile activity.
 */
package com.cydavo.cacagoo.dvr;

import android.view.View;

class ShowPicCloseClickListener implements View.OnClickListener {

    final ShowPicFile activity;

    ShowPicCloseClickListener(ShowPicFile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
