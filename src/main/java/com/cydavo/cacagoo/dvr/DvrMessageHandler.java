/*
 * Turns message codes into actions on NetworkVideoFragment: toasts, the loading dialog, adapter
 * refreshes and reloads of the video list. Codes 602, 604 and 605 can start a VideoListReloadTask,
 * which posts 600 back to this handler, so a reload reopens the loading dialog through this same
 * switch. The handler reads and writes the fragment's loadingDialog, flag and adapter, and uses
 * its resources and fragment manager. Codes not listed match no case and do nothing.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

class DvrMessageHandler extends Handler {
    /**
     * The fragment whose dialog, adapter and flag every case works on.
     */
    final NetworkVideoFragment fragment;

    DvrMessageHandler(final NetworkVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages run on the looper this Handler was created on, so posts from
        // VideoListReloadTask's background thread are handled here one at a time.
        switch (msg.what) {
            case 101:
                ToastUtils.showToast(R.string.network_connect_have);
                break;
            case 102:
                // Unlike 101, this code also dismisses loading before the toast.
                fragment.dismissLoading();
                ToastUtils.showToast(R.string.network_connect_abnormity);
                break;
            case 600: {
                // The dialog opens only while the fragment's user-visible hint is set; otherwise
                // this 600 request is dropped, not deferred.
                if (fragment.getUserVisibleHint()) {
                    // An existing dialog goes through dismissLoading before the field is
                    // overwritten, since after that this handler has no reference to it.
                    if (fragment.loadingDialog != null) {
                        fragment.dismissLoading();
                    }
                    fragment.loadingDialog = new DialogHandler();
                    fragment.loadingDialog.setDialogType(5);
                    fragment.loadingDialog.show(fragment.getFragmentManager(), "fileData");
                }
            }
            break;
            case 602: {
                fragment.dismissLoading();
                // When flag is set, the error also triggers a reload through VideoListReloadTask,
                // which posts 600 again and reopens the dialog.
                if (fragment.flag) {
                    ToastUtils.showToast(fragment.getResources().getString(
                            R.string.delete_file_abnormity));
                    new VideoListReloadTask(fragment, true).execute();
                } else {
                    ToastUtils.showToast(fragment.getResources().getString(
                            R.string.video_download_abnormal));
                }
            }
            break;
            case 603: {
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(
                        R.string.video_download_cancel));
            }
            break;
            case 604: {
                fragment.dismissLoading();
                if (fragment.flag) {
                    ToastUtils.showToast(fragment.getResources().getString(
                            R.string.video_download_null));
                    new VideoListReloadTask(fragment, true).execute();
                } else {
                    ToastUtils.showToast(fragment.getResources().getString(
                            R.string.get_file_null));
                }
            }
            break;
            case 605: {
                fragment.dismissLoading();
                ToastUtils.showToast(fragment.getResources().getString(
                        R.string.delete_file_succeed));
                // The adapter is refreshed at once, and again when the reload task finishes.
                fragment.adapter.notifyDataSetChanged();
                new VideoListReloadTask(fragment, true).execute();
            }
            break;
            case 608: {
                // The data is loaded before the loading indicator is dismissed.
                fragment.loadVideoData();
                fragment.dismissLoading();
            }
            break;
        }
    }
}
