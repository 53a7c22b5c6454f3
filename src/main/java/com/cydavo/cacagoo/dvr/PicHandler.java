/*
 * Drives the photo viewer's download flow from messages, reaching ShowPicFile through a
 * WeakReference. On a connection message it re-fetches the current picture when its local file is
 * small. Code 600 opens a progress dialog, codes 601 to 604 close it and report the result, and
 * 102 aborts with a connection error. AppConstants.isPlaying marks a re-fetch started here: while
 * it is set, 600 shows dialog type 14 instead of 1, and 601 reloads the photo views instead of
 * toasting success.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class PicHandler extends Handler {

    private WeakReference<ShowPicFile> activityRef;

    public PicHandler(ShowPicFile activity){
        this.activityRef = new WeakReference<ShowPicFile>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ShowPicFile activity = activityRef.get();
        // Once the screen has been collected, every message is dropped.
        if(activity != null) {
            switch (msg.what) {
                case 101:
                    ToastUtils.showToast(activity.getResources().getString(R.string.network_connect_have));
                    // fetch the picture again when the local copy is too small
                    if (FileUtils.getStorageSize(activity.picEntities.get(activity.currentPosition).getPicPath(), 2) < 1024.0) {
                        // Removing any queued 600 before sending a new one keeps a single dialog
                        // request pending.
                        activity.handler.removeMessages(600);
                        activity.handler.sendEmptyMessage(600);
                        // The download button stays disabled until the re-fetch ends (601 to 604,
                        // or 102).
                        activity.downloadButton.setEnabled(false);
                        FileUtils.deleteFile(activity.picEntities.get(activity.currentPosition).getPicPath());
                        // Order matters: isPlaying is set before this method returns, so the 600
                        // handled afterwards on the same queue already sees it true and picks
                        // dialog type 14.
                        AppConstants.isPlaying = true;
                        List<String> list = new ArrayList<String>();
                        // The name is sent with each "-" replaced by "/", so "a-b" becomes "a/b".
                        list.add(activity.picEntities.get(activity.currentPosition).getPicName().replace("-","/"));
                        BoxProtocol.downloadPhotos(list);
                    }
                    break;
                case 102:
                    // Only with a dialog open: it is dismissed once, a fetch ends, pendingFile is
                    // deleted and the error is toasted.
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                        activity.dialog = null;
                        AppConstants.isPlaying = false;
                        activity.downloadButton.setEnabled(true);
                        FileUtils.deleteFile(AppConstants.pendingFile);
                        ToastUtils.showToast(activity.getResources().getString(R.string.network_connect_abnormity));
                    }
                    break;
                case 600:
                    if (AppConstants.isPlaying){
                        activity.dialog = new DialogHandler();
                        activity.dialog.setDialogType(14);
                    } else{
                        activity.dialog = new DialogHandler();
                        activity.dialog.setDialogType(1);
                    }
                    activity.dialog.show(activity.getSupportFragmentManager(), "showfile");
                    break;
                case 601:
                    activity.dismissDialog();
                    // When isPlaying is set, as after the re-fetch started by 101, the picture
                    // views are reloaded and the download button is re-enabled; a plain download
                    // only toasts success.
                    if (AppConstants.isPlaying){
                        activity.loadPhotoViews();
                        AppConstants.isPlaying = false;
                        activity.downloadButton.setEnabled(true);
                    }else{
                        ToastUtils.showToast(activity.getResources().getString(R.string.photo_download_succeed));
                    }
                    break;
                case 602:
                    // Codes 602 to 604 share one cleanup: dismiss the dialog, clear isPlaying,
                    // re-enable the download button, then toast the outcome.
                    activity.dismissDialog();
                    AppConstants.isPlaying = false;
                    activity.downloadButton.setEnabled(true);
                    ToastUtils.showToast(activity.getResources().getString(R.string.photo_download_abnormal));
                    break;
                case 603:
                    activity.dismissDialog();
                    AppConstants.isPlaying = false;
                    activity.downloadButton.setEnabled(true);
                    ToastUtils.showToast(activity.getResources().getString(R.string.photo_download_cancel));
                    break;
                case 604:
                    activity.dismissDialog();
                    AppConstants.isPlaying = false;
                    activity.downloadButton.setEnabled(true);
                    ToastUtils.showToast(activity.getResources().getString(R.string.photo_download_null));
                    break;
            }
        }
    }
}
