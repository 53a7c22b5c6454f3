/*
 * Click handler that opens LoginActivity through the activity's openActivity helper, passing no
 * extras bundle.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class OpenLoginClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    OpenLoginClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.openActivity(LoginActivity.class, null);
    }
}
