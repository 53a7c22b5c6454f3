package com.cydavo.cacagoo.dvr;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.ConfirmListener;
import com.cydavo.util.ToastUtils;
import com.cydavo.cacagoo.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

class PicDeleteConfirmListener implements ConfirmListener {

    final ShowPicFile activity;

    PicDeleteConfirmListener(ShowPicFile activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Local pictures are deleted from disk directly; remote ones need boxLinked, or nothing is
        // deleted and the screen stays open.
        if(activity.isLocal){
            FileUtils.deleteFile(activity.picEntities.get(activity.currentPosition).getPicPath());
            AppConstants.isConnected = true;
            AppUtils.localFilesChanged = true;
        }else{
            if(AppConstants.boxLinked) {
                AppConstants.isConnected = true;
                List<String> list = new ArrayList<String>();
                // the device expects "/" where the local file name has "-"
                list.add(activity.picEntities.get(activity.currentPosition).getPicName().replace("-","/"));
                BoxProtocol.deletePhotos(list);
            }else{
                ToastUtils.showToast(activity.getResources().getString(R.string.network_connect_null));
                return;
            }
        }
        // Finishes after a local delete or after sending the remote delete request, without
        // waiting for its result.
        activity.finish();
    }
}
