package com.cydavo.cacagoo.activities;

import android.view.View;

import com.cydavo.cacagoo.widget.SafeClickListener;

class AdasSafeClickListener extends SafeClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasSafeClickListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onSafeClick(View view) {
        super.onSafeClick(view);
        // Closes an open setting panel and resets its adapter selection to -1. When
        // navigationMenuFragment is null, this step is skipped.
        if (!(mainAdasActivity.navigationMenuFragment == null || !mainAdasActivity.navigationMenuFragment.slidingLayer.isOpened())) {
            mainAdasActivity.navigationMenuFragment.slidingLayer.closeLayer(true);
            mainAdasActivity.navigationMenuFragment.adapter.setSelectedId(-1);
        }
        // The first-launch hint is hidden on every click when the end drawer exists.
        if (mainAdasActivity.navigationEndFragment != null) {
            mainAdasActivity.navigationEndFragment.hideHomeHint();
        }
    }
}
