/*
 * Handles the later button of the optional prompt. If the ignore checkbox is ticked, it records
 * the record's version code as ignored, then dismisses the dialog and reports onCancel to any
 * listener. The checkbox is read before dismissal, through the dialog's package-visible field.
 */
package com.cydavo.online;

import android.content.Context;
import android.view.View;

import com.cydavo.online.entity.UpdateVersionEntityRes;

class LaterClickListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;
    final Context context;
    final UpdateVersionEntityRes versionInfo;
    final UpdateDialogListener listener;

    LaterClickListener(VersionUpdateDialog dialog, Context context, UpdateVersionEntityRes versionInfo, UpdateDialogListener listener) {
        this.dialog = dialog;
        this.context = context;
        this.versionInfo = versionInfo;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog.ignoreCheckBox.isChecked()) {
            UpdateAgent.ignoreVersion(context, versionInfo.getCode());
        }
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
