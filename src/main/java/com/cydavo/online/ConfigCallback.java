package com.cydavo.online;

import android.content.Context;

import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.InfoBaseJson;

import java.util.Map;

/**
 * Receives the parsed app-parameter response and passes it, with the context captured at
 * construction, to the manager, which writes each key into the shared preferences file; failures
 * are dropped without action, so previously stored values stay in place.
 */
class ConfigCallback implements ResponseCallback<InfoBaseJson<Map<String, String>>> {
    final UpdateConfigManager manager;
    final Context context;

    ConfigCallback(UpdateConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(InfoBaseJson<Map<String, String>> baseJson) {
        manager.saveConfig(context, baseJson);
    }

    @Override
    public void onError(int errorCode, String errorMsg, InfoBaseJson<Map<String, String>> result) {
        //失败时不做处理
    }
}
