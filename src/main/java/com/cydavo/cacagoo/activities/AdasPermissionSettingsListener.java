package com.cydavo.cacagoo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class AdasPermissionSettingsListener implements android.content.DialogInterface.OnClickListener {
    final MainAdasActivity mainAdasActivity;

    AdasPermissionSettingsListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Opens the app's settings page to grant the permissions there; the flag is cleared so
        // the next onResume asks again.
        mainAdasActivity.isRequestingPermission = false;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + mainAdasActivity.getPackageName()));
        mainAdasActivity.startActivity(intent);
    }
}
