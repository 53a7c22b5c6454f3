/*
 * Handles a tap in the Google account chooser built by BaseLoginActivity.showAccountChooser. It
 * closes the dialog and shows progress, then checks the tapped entry's type. The trailing
 * "addType" entry asks the account manager to add a "com.google" account, which finishes in
 * AddAccountCallback; a real account goes straight to loginWithGoogleAccount.
 */
package com.cydavo.cacagoo.login;

import android.accounts.AccountManager;
import android.view.View;

import com.cydavo.cacagoo.adapter.OnItemClickCallback;
import com.cydavo.cacagoo.fragments.ListDialogFragment;

class AccountPickerListener implements OnItemClickCallback {
    final BaseLoginActivity activity;
    final ListDialogFragment dialog;

    AccountPickerListener(BaseLoginActivity activity, ListDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final View view, final int position) {
        dialog.dismiss();
        activity.showProgress();
        final String addType = "addType";
        final String type = activity.accountList.get(position).type;
        if (addType.equals(type)) {
            final AccountManager accountManager = AccountManager.get(activity.getHostContext());
            accountManager.addAccount("com.google", "", null, null, activity, new AddAccountCallback(this), null);
        } else {
            activity.loginWithGoogleAccount(activity.accountList.get(position));
        }
    }
}
