package com.cydavo.cacagoo.activities;

import android.content.DialogInterface;

class AdasGpsCancelListener implements android.content.DialogInterface.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasGpsCancelListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Resets isShowingGpsDialog only. The permission tip's flag is handled by
        // AdasPermissionCancelListener.
        mainAdasActivity.isShowingGpsDialog = false;
    }
}
