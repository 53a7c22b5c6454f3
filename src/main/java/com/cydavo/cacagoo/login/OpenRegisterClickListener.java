package com.cydavo.cacagoo.login;

import android.os.Bundle;
import android.view.View;

/**
 * With fromOtherScreen set, registration starts for a result with request code 100, told so by
 * "is_personal". Otherwise it starts plainly.
 */
class OpenRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.fromOtherScreen) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_personal", true);
            activity.openActivityForResult(RegisterActivity.class, bundle, 100);
        } else {
            activity.openActivity(RegisterActivity.class, null);
        }
    }
}
