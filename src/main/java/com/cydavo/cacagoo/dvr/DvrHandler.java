/*
 * Runs on a SettingDVR screen's message queue and applies results keyed by message code. It fills
 * the photo, video and device storage labels and asks CameraSettings to update or refresh. It also
 * turns the record switch off and back on, and closes the format dialog with a toast on success or
 * failure. Cases 1410 and 1412 share the dvr.dialog field, and each clears it after dismissing, so
 * a later message does not dismiss it again.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.CameraSettings;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;

class DvrHandler extends Handler {

    final SettingDVR dvr;

    DvrHandler(SettingDVR dvr) {
        this.dvr = dvr;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                StringBuffer picSize = new StringBuffer();
                // Both storage labels show the getStorageSize(..., 3) output with M appended.
                dvr.picStorageSize.setText(picSize.append(FileUtils.getStorageSize(AppSettings.getInstance().getPhotoFilePath(), 3)).append("M"));
                StringBuffer videoSize = new StringBuffer();
                dvr.videoStorageSize.setText(videoSize.append(FileUtils.getStorageSize(AppSettings.getInstance().getVideoFilePath(), 3)).append("M"));
                break;

            case 1407:
                CameraSettings.getInstance().update();
                break;

            case 1408:
                CameraSettings.getInstance().refresh();
                // The switch goes off, the thread pauses 10 ms, then the switch goes on again; if
                // the sleep is interrupted, the trace is printed and the switch is still turned
                // on.
                BoxProtocol.setRecordSwitch(false);

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BoxProtocol.setRecordSwitch(true);
                break;

            case 1409:
                CameraSettings.getInstance().refresh();
                CameraSettings.getInstance().update();
                break;

            case 1410:
                StringBuffer deviceSize = new StringBuffer();
                // "used unused" pair separated by a space
                String[] usedUnused = AppSettings.getInstance().getStorageSize().split(" ");
                dvr.deviceStorageSize.setText
                        (deviceSize.append(dvr.getResources().getString(R.string.dvr_set_storage_used)).append(usedUnused[0]).append
                                (dvr.getResources().getString(R.string.dvr_set_storage_unused)).append(usedUnused[1]).toString());
                // The success toast appears only while a dialog is open, so a storage message with
                // no format in progress just refreshes the label.
                if (dvr.dialog != null) {
                    dvr.dialog.dismiss();
                    dvr.dialog = null;
                    ToastUtils.showToast(dvr.getResources().getString(R.string.dvr_set_format_succeed));
                }
                break;

            case 1412:
                ToastUtils.showToast(dvr.getResources().getString(R.string.dvr_set_format_abnormal));
                if (dvr.dialog != null) {
                    dvr.dialog.dismiss();
                    dvr.dialog = null;
                }
                break;

            default:
                break;
        }
    }
}
