/*
 * Click handler that opens the ConfigSetting activity from the SettingDVR screen, passing null as
 * the second argument.
 */
package com.cydavo.cacagoo.dvr;

import android.view.View;

import com.cydavo.cacagoo.setting.ConfigSetting;

class DvrConfigClickListener implements View.OnClickListener {

    final SettingDVR dvr;

    DvrConfigClickListener(SettingDVR dvr) {
        this.dvr = dvr;
    }

    @Override
    public void onClick(View v) {
        dvr.openActivity(ConfigSetting.class, null);
    }
}
