/*
 * Turns upgrade result ids 3, 4 and 5 into a closed upgrade dialog plus a success, failure or
 * missing-file toast.
 */
package com.cydavo.cacagoo.activities;

import android.os.Handler;
import android.os.Message;

import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;

class UpgradeMessageHandler extends Handler {

    final UpgradeActivity activity;

    UpgradeMessageHandler(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other id is ignored and leaves the dialog open.
        switch (msg.what) {
            case 4:
                activity.dismissUpgradeDialog();
                ToastUtils.showToast(R.string.upgrade_abnormity);
                break;
            case 3:
                activity.dismissUpgradeDialog();
                ToastUtils.showToast(R.string.upgrade_succeed);
                break;
            case 5:
                activity.dismissUpgradeDialog();
                ToastUtils.showToast(R.string.upgrade_not_file);
                break;
        }
    }
}
