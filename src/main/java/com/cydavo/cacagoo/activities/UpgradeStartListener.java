package com.cydavo.cacagoo.activities;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

class UpgradeStartListener implements View.OnClickListener {

    final UpgradeActivity activity;

    UpgradeStartListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is sent unless boxLinked is set. CAN sends true and disables the STM8 option, and
     * STM8 sends false and disables CAN. With neither checked, a toast asks for a choice and no
     * dialog opens.
     */
    @Override
    public void onClick(View view) {
        if (!AppConstants.boxLinked) {
            ToastUtils.showToast(R.string.network_connect_null);
        } else {
            if (activity.mcuCanButton.isChecked()) {
                BoxProtocol.sendBooleanFlag(true);
                activity.mcuStm8Button.setEnabled(false);
            } else if (activity.mcuStm8Button.isChecked()) {
                BoxProtocol.sendBooleanFlag(false);
                activity.mcuCanButton.setEnabled(false);
            } else {
                ToastUtils.showToast(R.string.select_mcu_type);
                return;
            }

            // One dialog instance is reused across clicks. It uses type 16 and a full-screen
            // platform theme.
            if (activity.upgradeDialog == null) {
                activity.upgradeDialog = new DialogHandler();
            }
            activity.upgradeDialog.setDialogType(16);
            activity.upgradeDialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme);
            activity.upgradeDialog.show(activity.getSupportFragmentManager(), "upgrade");
        }
    }
}
