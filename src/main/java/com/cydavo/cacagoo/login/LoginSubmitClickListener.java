/*
 * The clicked view is ignored; each click calls attemptLogin on the login activity, and what
 * happens next is up to that method.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

/**
 * Submits login on click.
 */
class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(final View v) {
        activity.attemptLogin();
    }
}
