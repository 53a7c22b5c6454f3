/*
 * Picks the first screen after the boot page: the guide on first launch, the main screen in
 * landscape when logged in, otherwise the splash screen. Every branch finishes the boot page, so
 * Back does not return to it.
 */
package com.cydavo.cacagoo.login;

import com.cydavo.cacagoo.activities.GuideActivity;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.util.SpUtils;

class BootRedirectRunnable implements Runnable {
    final BootPageActivity activity;

    BootRedirectRunnable(BootPageActivity bootPageActivity) {
        this.activity = bootPageActivity;
    }

  public  void run() {
        // The default of true sends a fresh install, which has no stored flag, to the guide.
        if (SpUtils.getBoolean(this.activity, "settings", "first_enter", true)) {
            this.activity.openActivity(GuideActivity.class, null);
            this.activity.finish();
        } else if (AppSettings.getInstance().isLoggedIn()) {
            AppUtils.setLandscape(this.activity);
            this.activity.openActivity(MainAdasActivity.class, null);
            this.activity.finish();
        } else {
            this.activity.openActivity(SplashActivity.class, null);
            this.activity.finish();
        }
    }
}
