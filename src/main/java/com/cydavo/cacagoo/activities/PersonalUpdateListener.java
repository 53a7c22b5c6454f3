/*
 * Handles the update check result. It first dismisses the progress, shows a no-update toast for
 * code 1000, and saves any returned version string with SpUtils under settings and new_version.
 */
package com.cydavo.cacagoo.activities;

import com.cydavo.cacagoo.R;
import com.cydavo.online.UpdateCheckListener;
import com.cydavo.online.entity.UpdateVersionEntityRes;
import com.cydavo.util.SpUtils;
import com.cydavo.util.ToastUtils;

class PersonalUpdateListener implements UpdateCheckListener {
    final PersonalActivity personalActivity;

    PersonalUpdateListener(PersonalActivity personalActivity) {
        this.personalActivity = personalActivity;
    }

    @Override
    public void onResult(int resultType, UpdateVersionEntityRes updateVersionEntityRes) {
        personalActivity.dismissProgress();
        switch (resultType) {
            case 1000:
                ToastUtils.showToast(R.string.no_update);
                break;
            case 1001:
            case 1003:
                // For 1001 and 1003 a null result returns early. With a result, as with any other
                // code, the version is saved below; for example, code 1000 with a result both
                // toasts and saves.
                if (updateVersionEntityRes == null) {
                    return;
                }
                break;
            default:
                break;
        }
        if (updateVersionEntityRes != null) {
            SpUtils.putString(personalActivity, "settings", "new_version", updateVersionEntityRes.getVersion());
        }
    }
}
