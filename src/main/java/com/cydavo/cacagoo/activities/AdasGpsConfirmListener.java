package com.cydavo.cacagoo.activities;

import android.content.DialogInterface;

class AdasGpsConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasGpsConfirmListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The confirm button opens location settings. isShowingGpsDialog is not changed here.
        mainAdasActivity.openLocationSettings();
    }
}
