package com.cydavo.cacagoo.activities;

import android.view.View;

class AdasRecordToggleListener implements View.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasRecordToggleListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(View view) {
        // With the drawer closed, only the hide timer restarts. With it open, a showing setting
        // panel is closed first; otherwise onDone runs.
        if (!mainAdasActivity.isDrawerOpen()) {
            mainAdasActivity.resetHideTimer();
        } else if (mainAdasActivity.navigationMenuFragment.slidingLayer == null || !mainAdasActivity.navigationMenuFragment.slidingLayer.isOpened()) {
            mainAdasActivity.onDone();
        } else {
            mainAdasActivity.navigationMenuFragment.slidingLayer.closeLayer(true);
            mainAdasActivity.navigationMenuFragment.adapter.setSelectedId(-1);
        }
    }
}
