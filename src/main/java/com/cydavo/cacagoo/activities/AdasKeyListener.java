/*
 * Any key event on the dialog, down or up and including back, dismisses the disconnect dialog.
 * Returning true marks the key as consumed, so the dialog does no default handling.
 */
package com.cydavo.cacagoo.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AdasKeyListener implements android.content.DialogInterface.OnKeyListener {
    final MainAdasActivity mainAdasActivity;

    AdasKeyListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        mainAdasActivity.dismissDisconnectDialog();
        return true;
    }
}
