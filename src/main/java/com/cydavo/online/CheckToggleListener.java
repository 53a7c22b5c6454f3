/*
 * Flips the dialog's ignore checkbox on each click, so a tap anywhere on the view it is attached
 * to toggles it.
 */
package com.cydavo.online;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;

    CheckToggleListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.ignoreCheckBox.setChecked(!dialog.ignoreCheckBox.isChecked());
    }
}
