package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

/**
 * Shows and dismisses the loading dialog of the local video list
 */
class LocalVideoHandler extends Handler {

    final LocalVideoFragment fragment;

    LocalVideoHandler(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 0 opens the loading dialog. what 1 warns when no dated videos were found, closes
        // the dialog, then refreshes the adapter.
        switch (msg.what) {
            case 0:
                fragment.dialog = new DialogHandler();
                fragment.dialog.setDialogType(14);
                fragment.dialog.show(fragment.getFragmentManager(), "");
                break;

            case 1:
                if (fragment.videosByDate.size() == 0) {
                    ToastUtils.showToast(fragment.getResources().getString(R.string.get_file_null));
                }
                // The null check lets a repeated what 1 pass without a second dismiss. Clearing
                // the field lets the next what 0 start fresh.
                if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                    fragment.dialog = null;
                }
                fragment.videoAdapter.notifyDataSetChanged();
                break;
        }
    }
}
