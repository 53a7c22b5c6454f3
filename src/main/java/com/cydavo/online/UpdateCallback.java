package com.cydavo.online;

import android.app.Activity;

import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.InfoBaseJson;
import com.cydavo.http.util.HttpErrorUtils;
import com.cydavo.online.entity.UpdateVersionEntityRes;

/**
 * Handles the response of an ordinary update check. On success with data, showUpdateIfNeeded may
 * show a mandatory prompt and report 1003; if not, a version marked with ignoreVersion is only
 * logged and the listener is not called at all, while any other version opens the update dialog
 * and reports 1001 with the data. A failure to show the dialog is logged and still reports 1001. A
 * missing activity or data only logs. On request failure the message is localized through
 * HttpErrorUtils when an activity exists, logged, and the listener receives 1000 with no data.
 */
final class UpdateCallback implements ResponseCallback<InfoBaseJson<UpdateVersionEntityRes>> {
    final Activity activity;
    final UpdateCheckListener listener;
    final UpdateDialogListener dialogListener;

    UpdateCallback(Activity activity, UpdateCheckListener listener, UpdateDialogListener dialogListener) {
        this.activity = activity;
        this.listener = listener;
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess(InfoBaseJson<UpdateVersionEntityRes> baseJson) {
        if (activity == null || baseJson == null || baseJson.getData() == null) {
            UpdateAgent.logError("context为空或者data为空");
            return;
        }
        UpdateAgent.logDebug(baseJson.getData().toString());
        if (UpdateAgent.showUpdateIfNeeded(activity, baseJson.getData(), listener, dialogListener)) {
            return;
        }
        if (UpdateAgent.isVersionIgnored(activity, baseJson.getData().getCode())) {
            UpdateAgent.logDebug("版本" + baseJson.getData().getCode() + "已经被设置忽略，此次更新请求不做处理");
        } else {
            try {
                new VersionUpdateDialog(activity, baseJson.getData(), dialogListener)
                        .show();
            } catch (Exception e) {
                UpdateAgent.logError("弹出更新界面出现异常");
            }
            if (listener != null) {
                listener.onResult(1001, baseJson.getData());
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, InfoBaseJson<UpdateVersionEntityRes> result) {
        if (activity != null) {
            UpdateAgent.logError(HttpErrorUtils.getErrorMessage(activity, errorCode, errorMsg));
        } else {
            UpdateAgent.logError("版本更新请求----re:" + errorCode + ",msg:" + errorMsg);
        }
        if (listener != null) {
            listener.onResult(1000, null);
        }
    }
}
