/*
 * Click handler that closes the given RegisterActivity by calling its finish, with nothing else
 * done.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class FinishRegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    FinishRegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
