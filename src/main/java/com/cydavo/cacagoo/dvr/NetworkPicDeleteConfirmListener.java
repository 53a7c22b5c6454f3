/*
 * When the user confirms a delete, passes the checked photos to the adapter's sendChecked(), then
 * replaces any open dialogs with a type 14 dialog kept in fileDialog, so later handler codes such
 * as 605 can close it.
 */
package com.cydavo.cacagoo.dvr;

import com.cydavo.cacagoo.ui.ConfirmListener;
import com.cydavo.cacagoo.ui.DialogHandler;

/**
 * Callback adapter for handling delete file messages
 */
class NetworkPicDeleteConfirmListener implements ConfirmListener {
    final NetworkPicFragment fragment;

    NetworkPicDeleteConfirmListener(NetworkPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Without an adapter nothing happens, not even the dialog.
        if (fragment.adapter != null) {
            fragment.adapter.sendChecked();
            if (fragment.fileDialog != null) {
                fragment.dismissLoading();
            }

            fragment.fileDialog = new DialogHandler();
            fragment.fileDialog.setDialogType(14);
            fragment.fileDialog.show(fragment.getFragmentManager(), "");
        }
    }
}
