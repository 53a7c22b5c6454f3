/*
 * Accepts a language change: it closes the dialog first, then has the SwitchAppLanguage activity
 * run applyLanguage and, after that, requestLanguage, both on the choice recorded earlier.
 */
package com.cydavo.cacagoo.setting;

import android.view.View;

import com.cydavo.ttcom.widgets.ConfirmDialog;

class ConfirmClickListener implements View.OnClickListener {

    final SwitchAppLanguage activity;
    final ConfirmDialog confirmDialog;

    ConfirmClickListener(SwitchAppLanguage activity, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        confirmDialog.dismiss();
        activity.applyLanguage();
        activity.requestLanguage();
    }
}
