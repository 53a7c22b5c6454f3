package com.cydavo.cacagoo.login;

class ForgetPasswordRunnable implements Runnable {
    final ForgetPasswordActivity activity;

    ForgetPasswordRunnable(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void run() {
        this.activity.toggleKeyboard();
    }
}
