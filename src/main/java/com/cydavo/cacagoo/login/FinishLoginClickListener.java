/*
 * Click handler that closes the given LoginActivity by calling its finish, with nothing else done.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class FinishLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FinishLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
