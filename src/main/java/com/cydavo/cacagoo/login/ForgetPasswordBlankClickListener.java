/*
 * A click on the view this is set on calls the reset-password activity's hideKeyboard and nothing
 * else; the view itself is ignored.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class ForgetPasswordBlankClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordBlankClickListener(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void onClick(View view) {
        this.activity.hideKeyboard();
    }
}
