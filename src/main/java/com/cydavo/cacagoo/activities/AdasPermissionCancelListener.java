package com.cydavo.cacagoo.activities;

import android.content.DialogInterface;

class AdasPermissionCancelListener implements android.content.DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    final MainAdasActivity mainAdasActivity;

    AdasPermissionCancelListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only resets the isRequestingPermission flag. The button does nothing else.
        mainAdasActivity.isRequestingPermission = false;
    }

    /** The permission tip dismissed with no button clears the flag as its cancel button does. */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        mainAdasActivity.isRequestingPermission = false;
    }
}
