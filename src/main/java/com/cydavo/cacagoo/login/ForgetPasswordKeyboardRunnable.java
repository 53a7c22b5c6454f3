/*
 * When run, it calls the reset-password activity's toggleKeyboard; it holds only that activity and
 * does nothing else.
 */
package com.cydavo.cacagoo.login;

class ForgetPasswordKeyboardRunnable implements Runnable {
    final ForgetPasswordActivity activity;

    ForgetPasswordKeyboardRunnable(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void run() {
        this.activity.toggleKeyboard();
    }
}
