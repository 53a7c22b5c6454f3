/*
 * Starts the APK download for the record's URL and file name, then closes the dialog and tells the
 * optional listener that the user confirmed. The dialog installs this handler on the update button
 * only in its forced branch, and the download call always comes before dismiss.
 */
package com.cydavo.online;

import android.content.Context;
import android.view.View;

import com.cydavo.online.entity.UpdateVersionEntityRes;

class ForceUpdateClickListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;
    final Context context;
    final UpdateVersionEntityRes versionInfo;
    final UpdateDialogListener listener;

    ForceUpdateClickListener(VersionUpdateDialog dialog, Context context, UpdateVersionEntityRes versionInfo, UpdateDialogListener listener) {
        this.dialog = dialog;
        this.context = context;
        this.versionInfo = versionInfo;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        UpdateUtils.downloadApk(context, versionInfo.getUrl(), versionInfo.getApkName());
        dialog.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
