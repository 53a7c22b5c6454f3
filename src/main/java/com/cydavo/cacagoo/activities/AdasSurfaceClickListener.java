package com.cydavo.cacagoo.activities;

import android.view.View;

class AdasSurfaceClickListener implements View.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasSurfaceClickListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(View view) {
        // With the drawer closed, openDrawers opens both drawers. With it open, a showing setting
        // panel is closed first; otherwise closeDrawers runs.
        if (!mainAdasActivity.isDrawerOpen()) {
            mainAdasActivity.openDrawers();
        } else if (mainAdasActivity.navigationMenuFragment.slidingLayer == null || !mainAdasActivity.navigationMenuFragment.slidingLayer.isOpened()) {
            mainAdasActivity.closeDrawers();
        } else {
            mainAdasActivity.navigationMenuFragment.slidingLayer.closeLayer(true);
            mainAdasActivity.navigationMenuFragment.adapter.setSelectedId(-1);
        }
    }
}
