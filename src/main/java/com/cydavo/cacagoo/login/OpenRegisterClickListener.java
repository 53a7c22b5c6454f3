package com.cydavo.cacagoo.login;

import android.view.View;

/**
 * With fromOtherScreen set, registration starts for a result with request code 100. Otherwise it
 * starts plainly.
 */
class OpenRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.fromOtherScreen) {
            activity.openActivityForResult(RegisterActivity.class, null, 100);
        } else {
            activity.openActivity(RegisterActivity.class, null);
        }
    }
}
