/*
 * Each tap builds a new cancel-download dialog and shows it under the tag cancelFile. Confirming
 * it runs CancelFileConfirmListener, which reaches the activity through this listener's
 * mainAdasActivity field.
 */
package com.cydavo.cacagoo.activities;

import android.view.View;

import com.cydavo.cacagoo.ui.DialogHandler;

class AdasCancelFileClickListener implements View.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasCancelFileClickListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(View view) {
        DialogHandler dialogHandler = new DialogHandler();
        dialogHandler.setDialogType(dialogHandler.dialogCancelDownload);
        dialogHandler.setConfirmListener(new CancelFileConfirmListener(this));
        dialogHandler.show(mainAdasActivity.getSupportFragmentManager(), "cancelFile");
    }
}
