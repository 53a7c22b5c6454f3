/*
 * Drives the loading dialog of LocalPicFragment on the looper it was created on. Message 0 creates
 * and shows a new dialog. Message 1 marks the end of a load: it shows a toast when no date was
 * found, dismisses the dialog if the fragment still holds it, and refreshes the grid. Other what
 * values are ignored.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

class LocalPicHandler extends Handler {
    final LocalPicFragment fragment;

    LocalPicHandler(LocalPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Log.e("LocalhostPic", "创建加载数据对话框");
                fragment.dialog = new DialogHandler();
                fragment.dialog.setDialogType(14);
                fragment.dialog.show(fragment.getFragmentManager(), "load");
                break;
            case 1:
                if (fragment.picsByDate.size() == 0) {
                    ToastUtils.showToast(fragment.getResources().getString(R.string.get_file_null));
                }
                if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                }
                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
