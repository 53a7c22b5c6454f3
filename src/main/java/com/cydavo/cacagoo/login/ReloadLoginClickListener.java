package com.cydavo.cacagoo.login;

import android.view.View;

/**
 * Runs login again on click.
 */
class ReloadLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ReloadLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(final View v) {
        activity.attemptLogin();
    }
}
