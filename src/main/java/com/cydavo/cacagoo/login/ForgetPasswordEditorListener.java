/*
 * Submits the new password when the keyboard's Go action fires in the field this listens to.
 */
package com.cydavo.cacagoo.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgetPasswordEditorListener implements TextView.OnEditorActionListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordEditorListener(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            this.activity.submitNewPassword();
        }
        // Returning false in every case leaves the event unconsumed, so the default editor
        // handling still runs.
        return false;
    }
}
