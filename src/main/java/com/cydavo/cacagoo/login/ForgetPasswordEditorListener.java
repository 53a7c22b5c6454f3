package com.cydavo.cacagoo.login;

import android.view.KeyEvent;
import android.widget.TextView;

class ForgetPasswordEditorListener implements TextView.OnEditorActionListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordEditorListener(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == 2) {
            this.activity.submitNewPassword();
        }
        return false;
    }
}
