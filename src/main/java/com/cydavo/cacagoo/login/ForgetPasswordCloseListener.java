/*
 * Close handler for the forgot-password screen that hides the soft keyboard, then finishes the
 * activity.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class ForgetPasswordCloseListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordCloseListener(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void onClick(View view) {
        this.activity.hideKeyboard();
        this.activity.finish();
    }
}
