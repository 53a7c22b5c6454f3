/*
 * Handles the update button of the optional prompt. It starts downloading the APK from the
 * record's URL under its name, dismisses the dialog, then calls onConfirm if a listener was given.
 * Its steps match those of the forced-update handler.
 */
package com.cydavo.online;

import android.content.Context;
import android.view.View;

import com.cydavo.online.entity.UpdateVersionEntityRes;

class UpdateNowClickListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;
    final Context context;
    final UpdateVersionEntityRes versionInfo;
    final UpdateDialogListener listener;

    UpdateNowClickListener(VersionUpdateDialog dialog, Context context, UpdateVersionEntityRes versionInfo, UpdateDialogListener listener) {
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
