package com.cydavo.cacagoo.ui.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * A tap on the banner's text opens the Wi-Fi settings, where the box's network is joined.
 */
class NetworkTipClickListener implements View.OnClickListener {
    final BaseActivity activity;

    NetworkTipClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
