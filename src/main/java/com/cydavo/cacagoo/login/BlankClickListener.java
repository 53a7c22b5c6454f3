/*
 * Hides the soft keyboard when the blank area bound in bindViews is tapped.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class BlankClickListener implements View.OnClickListener {
    final BaseLoginActivity activity;

    BlankClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.hideKeyboard();
    }
}
