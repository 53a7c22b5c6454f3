/*
 * Handles the data-side codes of NetworkPicFragment, which are posted by reloadPics and forwarded
 * from EventBus what 1 and 7. It opens the loading dialog, rebuilds or refreshes the photo grid,
 * reports download and delete results, and restarts loading; any other code is ignored.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

/**
 * Callback adapter for handling remote file synchronization
 */
class PicMessageHandler extends Handler {

    final NetworkPicFragment fragment;

    PicMessageHandler(NetworkPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // 101 repeats the link check and, when linked, the full reload.
                fragment.checkNetworkAndLoad();
                break;
            case 102:
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(R.string.network_connect_abnormity));
                break;
            case 600:
                Log.e("==========", "dataLoading create ");
                // While hidden no dialog is created, so loadingDialog keeps its old value.
                if (fragment.getUserVisibleHint()) {
                    fragment.loadingDialog = new DialogHandler();
                    fragment.loadingDialog.setDialogType(5);
                    fragment.loadingDialog.show(fragment.getFragmentManager(), "fileData");
                }
                break;
            case 601:
                fragment.loadPicData();
                // loadPicData has already dismissed the dialogs, so when the page is visible this
                // second call finds nothing left to close.
                fragment.dismissLoading();
                break;
            case 602:
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(R.string.photo_download_abnormal));
                break;
            case 603:
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(R.string.photo_download_cancel));
                break;
            case 604:
                fragment.dismissLoading();
                fragment.adapter.notifyDataSetChanged();
                break;
            case 605:
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(R.string.delete_file_succeed));
                fragment.adapter.notifyDataSetChanged();
                // After a delete, reloadPics starts a new 600 and thumbnail-request cycle, so the
                // grid is rebuilt from the box.
                fragment.reloadPics();
                break;
        }
    }
}
