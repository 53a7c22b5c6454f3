/*
 * Caches remotely fetched app parameters as strings in the CYDAVO_CONFIG preferences file, shared
 * with the ignored-version flags, and serves them back by key. fetchConfig starts the request and
 * ConfigCallback passes a successful result to saveConfig; getConfig only reads what was stored,
 * so values appear after a fetch has completed.
 */
package com.cydavo.online;

import android.content.Context;

import com.cydavo.http.entity.InfoBaseJson;

import java.util.Map;
import java.util.Set;

public class UpdateConfigManager {

    public static UpdateConfigManager getInstance() {
        return ConfigManagerHolder.INSTANCE;
    }

    final void saveConfig(Context context, InfoBaseJson<Map<String, String>> baseJson) {
        // A null or empty map writes nothing and keeps earlier values; otherwise each key is
        // written separately and existing keys are overwritten.
        if (baseJson.getData() == null || baseJson.getData().size() == 0) {
            return;
        }
        Map<String, String> config = baseJson.getData();
        Set<String> keys = config.keySet();
        for (String key : keys) {
            context.getSharedPreferences("CYDAVO_CONFIG", Context.MODE_PRIVATE)
                    .edit().putString(key, config.get(key)).apply();
        }
    }

    /**
     * 获取拉取的配置信息
     * @param context 上下文
     * @param key 需要读取的key
     * @param defValue 默认的值
     * @return key所对应的value
     */
    public String getConfig(Context context, String key, String defValue) {
        // A null context returns an empty string, not defValue.
        if (context == null) return "";
        return context.getSharedPreferences("CYDAVO_CONFIG", Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    /**
     * 请求拉取app参数信息，会缓存到本地
     * @param context 上下文，用来获取参数
     */
    public void fetchConfig(Context context) {
        if (context == null) return;
        UpdateApi.fetchAppParameters(context, new ConfigCallback(this, context));
    }
}
