/*
 * Closes the update dialog on click, then reports onCancel to the optional listener; unlike the
 * later-button handler, it never records an ignored version.
 */
package com.cydavo.online;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;
    final UpdateDialogListener listener;

    CancelClickListener(VersionUpdateDialog dialog, UpdateDialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
