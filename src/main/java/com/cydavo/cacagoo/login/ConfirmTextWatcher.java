/*
 * Only afterTextChanged acts, once an edit is complete; the two earlier callbacks are empty, so
 * partial edits are not seen.
 */
package com.cydavo.cacagoo.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the confirmation into confirmText and updates the save button.
 */
class ConfirmTextWatcher implements TextWatcher {
    final ForgetPasswordActivity activity;

    ConfirmTextWatcher(ForgetPasswordActivity activity) {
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
        // Stored before updateSaveButtonState runs, so that call already finds the new text in
        // confirmText.
        activity.confirmText = s.toString();
        activity.updateSaveButtonState();
    }
}
