/*
 * Click handler for a ConfirmDialog button that only dismisses that dialog.
 */
package com.cydavo.cacagoo.activities;

import android.view.View;

import com.cydavo.ttcom.widgets.ConfirmDialog;

class PersonalDialogClickListener implements View.OnClickListener {
    /**
     * The dialog is fixed at construction, so each dialog needs its own listener instance.
     */
    final ConfirmDialog dialog;
    final PersonalActivity personalActivity;

    PersonalDialogClickListener(PersonalActivity personalActivity, ConfirmDialog confirmDialog) {
        this.personalActivity = personalActivity;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
