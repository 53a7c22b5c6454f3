/*
 * Handles the logout confirm button: it logs a click_log_out analytics event, clears the user
 * session through AppUtils with the PersonalActivity class and then closes the activity.
 */
package com.cydavo.cacagoo.activities;

import android.view.View;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.helper.AppUtils;

class PersonalLogoutListener implements View.OnClickListener {

    final PersonalActivity activity;

    PersonalLogoutListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppBase.onEvent(activity, "click_log_out");
        AppUtils.clearUserSession(PersonalActivity.class);
        activity.finish();
    }
}
