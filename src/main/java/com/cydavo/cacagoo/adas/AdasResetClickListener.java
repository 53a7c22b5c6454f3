/*
 * Opens a confirmation dialog for resetting the ADAS settings when its view is clicked. Each click
 * builds a new RequestDialog and stores it in the resetDialog field of the owning SettingADAS
 * screen.
 */
package com.cydavo.cacagoo.adas;

import android.view.View;

import com.cydavo.cacagoo.ui.RequestDialog;

/**
 * ADAS参数设置区
 */

class AdasResetClickListener implements View.OnClickListener {
    final SettingADAS adasSetting;

    AdasResetClickListener(SettingADAS adasSetting) {
        this.adasSetting = adasSetting;
    }

    @Override
    public void onClick(View view) {
        // 弹出请求对话框
        adasSetting.resetDialog = new RequestDialog();
        adasSetting.resetDialog.setRequestType(adasSetting.resetDialog.typeAdasReset);
        adasSetting.resetDialog.showRequest(adasSetting);
        adasSetting.resetDialog.show(adasSetting.getSupportFragmentManager(), "default");
    }
}
