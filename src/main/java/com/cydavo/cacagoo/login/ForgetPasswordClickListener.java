package com.cydavo.cacagoo.login;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordClickListener(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void onClick(View view) {
        this.activity.hideKeyboard();
    }
}
