package com.cydavo.cacagoo.activities;

import android.content.DialogInterface;

class AdasDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasDialogDismissListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Resets isShowingGpsDialog only. The location dialog's flag is handled by
        // AdasDialogCancelListener.
        mainAdasActivity.isShowingGpsDialog = false;
    }
}
