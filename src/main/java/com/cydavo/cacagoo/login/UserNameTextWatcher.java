/*
 * Only afterTextChanged acts; it stores the field's whole text in the login activity and then
 * refreshes the button held in activity.rightButton.
 */
package com.cydavo.cacagoo.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the e-mail field into userName and updates the login button.
 */
class UserNameTextWatcher implements TextWatcher {
    final BaseLoginActivity activity;

    UserNameTextWatcher(BaseLoginActivity activity) {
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
        // Set before updateLoginButton runs, so that call finds the new text in userName.
        activity.userName = s.toString();
        activity.updateLoginButton(activity.rightButton);
    }
}
