/*
 * Handles the dialog-side codes of NetworkPicFragment, which come from the photo adapter and from
 * EventBus what 6, and opens, closes and replaces the fragment's fileDialog. Codes 601 to 603
 * close all dialogs through dismissLoading before their toast, 605 only shows a toast, and any
 * other code is ignored.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

/**
 * Callback adapter for handling dialogs
 */
class PicDialogHandler extends Handler {

    final NetworkPicFragment fragment;

    PicDialogHandler(NetworkPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                // Acts only when a file dialog is open: it closes the dialog, deletes
                // AppConstants.pendingFile and warns that the connection broke.
                if (fragment.fileDialog != null) {
                    fragment.fileDialog.dismiss();
                    fragment.fileDialog = null;
                    FileUtils.deleteFile(AppConstants.pendingFile);
                    ToastUtils.showToast(fragment.getResources().getString(R.string.network_connect_abnormity));
                }
                break;

            case 600:
                // While AppConstants.isPlaying is set the dialog is type 14, otherwise type 1;
                // either one is stored in fileDialog.
                if (AppConstants.isPlaying) {
                    fragment.fileDialog = new DialogHandler();
                    fragment.fileDialog.setDialogType(14);
                } else {
                    fragment.fileDialog = new DialogHandler();
                    fragment.fileDialog.setDialogType(1);
                }
                // Casts fragment.context, so the host must be a FragmentActivity.
                fragment.fileDialog.show(((FragmentActivity) fragment.context).getSupportFragmentManager(), "showfile");
                break;

            case 601:
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(R.string.photo_download_succeed));
                break;

            case 602:
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(R.string.photo_download_abnormal));
                break;

            case 603:
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(R.string.photo_download_cancel));
                break;

            case 605:
                ToastUtils.showToast(fragment.getResources().getString(R.string.delete_file_succeed));
                break;
        }
    }
}
