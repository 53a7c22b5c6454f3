/*
 * Click handler for the submit button that starts the same registration attempt as the keyboard's
 * Go action.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptRegister();
    }
}
