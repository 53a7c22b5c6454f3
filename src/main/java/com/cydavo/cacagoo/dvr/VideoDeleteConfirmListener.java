package com.cydavo.cacagoo.dvr;

import com.cydavo.cacagoo.ui.ConfirmListener;
import com.cydavo.cacagoo.ui.DialogHandler;

/**
 * Callback adapter for handling delete file messages
 */
class VideoDeleteConfirmListener implements ConfirmListener {

    final NetworkVideoFragment fragment;

    VideoDeleteConfirmListener(NetworkVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Acts only when deleteChecked() returns true. Any open loading dialog is closed first,
        // and dialog 14 takes its place in loadingDialog so later events can close it.
        if (fragment.adapter != null && fragment.adapter.deleteChecked()) {
            if (fragment.loadingDialog != null) {
                fragment.dismissLoading();
            }

            fragment.loadingDialog = new DialogHandler();
            fragment.loadingDialog.setDialogType(14);
            fragment.loadingDialog.show(fragment.getFragmentManager(), "");
        }
    }
}
