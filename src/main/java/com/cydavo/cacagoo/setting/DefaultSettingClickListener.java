package com.cydavo.cacagoo.setting;

import android.view.View;

import com.valrira.smarteye.utils.AppConstants;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.RequestDialog;
import com.cydavo.util.ToastUtils;

class DefaultSettingClickListener implements View.OnClickListener {
    final ConfigSetting setting;

    DefaultSettingClickListener(ConfigSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // When offline, only a toast is shown. Otherwise a type 2 request dialog is kept in
        // setting.defaultDialog so ConfigSetting.onRequestConfirm can dismiss and clear it.
        if (!AppConstants.isConnected) {
            ToastUtils.showToast(R.string.network_connect_null);
        } else {
            setting.defaultDialog = new RequestDialog();
            setting.defaultDialog.setRequestType(2);
            setting.defaultDialog.showRequest(setting);
            setting.defaultDialog.show(setting.getSupportFragmentManager(), "default");
        }
    }

}
