/*
 * Starts a registration attempt when the keyboard's Go action fires. It always returns false, so
 * the event is not reported as consumed and default editor handling still runs.
 */
package com.cydavo.cacagoo.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            activity.attemptRegister();
        }
        return false;
    }
}
