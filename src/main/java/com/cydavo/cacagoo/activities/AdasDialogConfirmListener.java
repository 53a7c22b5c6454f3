package com.cydavo.cacagoo.activities;

import android.content.DialogInterface;

class AdasDialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasDialogConfirmListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The confirm button opens location settings. locationDialogShowing is not changed here.
        mainAdasActivity.openLocationSettings();
    }
}
