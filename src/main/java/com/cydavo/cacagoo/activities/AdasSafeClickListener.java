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
        // Closes an open setting popup and resets its adapter selection to -1. When settingMenu is
        // null, this step is skipped.
        if (!(mainAdasActivity.settingMenu == null || !mainAdasActivity.settingMenu.popup.isShowing())) {
            mainAdasActivity.settingMenu.popup.dismiss(true);
            mainAdasActivity.settingMenu.adapter.setSelectedId(-1);
        }
        // The auto-picture menu is hidden on every click when it exists.
        if (mainAdasActivity.autoPicMenu != null) {
            mainAdasActivity.autoPicMenu.hide();
        }
    }
}
