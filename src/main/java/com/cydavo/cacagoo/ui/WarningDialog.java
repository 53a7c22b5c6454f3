package com.cydavo.cacagoo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cydavo.cacagoo.R;

/**
 * Tells the user the box is not connected: off the box's Wi-Fi the phone has to join it, on it
 * the box does not answer. The button opens the phone's Wi-Fi settings.
 */
public class WarningDialog extends Dialog implements View.OnClickListener {

    private final TextView messageText;

    public WarningDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_warning);
        messageText = findViewById(R.id.tv_warning_message);
        findViewById(R.id.btn_warning_wifi).setOnClickListener(this);
        refresh();
    }

    /**
     * Reads the phone's Wi-Fi again and tells what is missing.
     */
    public void refresh() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getSSID().contains("YHAP")) {
            messageText.setText(R.string.main_box_not_answering);
        } else {
            messageText.setText(R.string.main_join_box_wifi);
        }
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
