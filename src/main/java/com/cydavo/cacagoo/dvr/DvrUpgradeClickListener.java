/*
 * Click handler that opens UpgradeActivity from the SettingDVR screen through its openActivity
 * helper, with null as the extra argument.
 */
package com.cydavo.cacagoo.dvr;

import android.view.View;

import com.cydavo.cacagoo.activities.UpgradeActivity;

class DvrUpgradeClickListener implements View.OnClickListener {

    final SettingDVR dvr;

    DvrUpgradeClickListener(SettingDVR dvr) {
        this.dvr = dvr;
    }

    @Override
    public void onClick(View v) {
        dvr.openActivity(UpgradeActivity.class, null);
    }
}
