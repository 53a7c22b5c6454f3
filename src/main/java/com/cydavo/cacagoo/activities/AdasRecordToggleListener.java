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
        // popup is closed first; otherwise onDone runs.
        if (!mainAdasActivity.isDrawerOpen()) {
            mainAdasActivity.resetHideTimer();
        } else if (mainAdasActivity.settingMenu.popup == null || !mainAdasActivity.settingMenu.popup.isShowing()) {
            mainAdasActivity.onDone();
        } else {
            mainAdasActivity.settingMenu.popup.dismiss(true);
            mainAdasActivity.settingMenu.adapter.setSelectedId(-1);
        }
    }
}
