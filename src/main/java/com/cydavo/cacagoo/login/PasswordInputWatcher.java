/*
 * Only afterTextChanged acts; it stores the field's whole text in the login activity and then
 * refreshes the button held in activity.rightButton.
 */
package com.cydavo.cacagoo.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the password field into password and updates the login button.
 */
class PasswordInputWatcher implements TextWatcher {
    final BaseLoginActivity activity;

    PasswordInputWatcher(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set before updateLoginButton runs, so that call finds the new text in password.
        activity.password = s.toString();
        activity.updateLoginButton(activity.rightButton);
    }
}
