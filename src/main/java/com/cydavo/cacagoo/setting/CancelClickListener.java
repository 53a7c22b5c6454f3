/*
 * Closes the language confirm dialog on click without calling into the activity, so the chosen
 * language is not applied; ConfirmClickListener handles the accept path.
 */
package com.cydavo.cacagoo.setting;

import android.view.View;

import com.cydavo.ttcom.widgets.ConfirmDialog;

class CancelClickListener implements View.OnClickListener {

    final SwitchAppLanguage activity;
    final ConfirmDialog confirmDialog;

    CancelClickListener(SwitchAppLanguage activity, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        confirmDialog.dismiss();
    }
}
