package com.cydavo.online;

import android.content.Context;

import com.android.volley.Request;
import com.cydavo.http.HttpClient;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.InfoBaseJson;
import com.cydavo.http.listener.JsonListener;
import com.cydavo.online.entity.UpdateVersionEntityRes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Builds and sends the two POST requests of this module through the shared HttpClient, each tagged
 * "update" and parsed into InfoBaseJson by a JsonListener given a TypeToken's runtime type.
 * fetchAppParameters puts the appName meta-data value into the query string, sends form-urlencoded
 * headers with no body parameters, and reports a string map; an absent appName key becomes an
 * empty string. checkUpdate posts app name, language, version code and channel from
 * UpdateUtils.getParams to the configurable UpdateAgent.updateUrl with JSON headers, and in debug
 * mode first logs the URL and every parameter. HttpClient.init runs with the context before each
 * request, so neither method relies on earlier setup.
 */
public class UpdateApi {

    public static void fetchAppParameters(Context context, ResponseCallback<InfoBaseJson<Map<String, String>>> callback) {
        Map<String, String> params = UpdateUtils.getParams(context, "");
        String appName = params.containsKey("appName") ? params.get("appName") : "";
        String url = "http://app.api.example/".concat("app/getParameter?appName=").concat(appName);
        MapResponseType typeToken = new MapResponseType();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type".intern(), "application/x-www-form-urlencoded");
        JsonListener<InfoBaseJson<Map<String, String>>> jsonListener = new JsonListener<>(callback, typeToken.getType());
        HttpClient.getInstance().init(context);
        HttpClient.getInstance().request(Request.Method.POST, url, headers, null, "update", jsonListener);
    }

    public static void checkUpdate(Context context, String lang, ResponseCallback<InfoBaseJson<UpdateVersionEntityRes>> callback) {
        String postUrl = UpdateAgent.updateUrl;
        UpdateResponseType updateTypeToken = new UpdateResponseType();
        Map<String, String> headers = new HashMap<>();
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json;");
        Map<String, String> params = UpdateUtils.getParams(context, lang);
        if (UpdateAgent.debug && params != null) {
            Set<String> keys = params.keySet();
            Iterator<String> iterator = keys.iterator();
            StringBuffer buffer = new StringBuffer();
            buffer.append("请求url:").append(UpdateAgent.updateUrl);
            buffer.append(",请求参数----");
            while (iterator.hasNext()) {
                String key = iterator.next();
                buffer.append(key).append(":").append(params.get(key)).append(",");
            }
            UpdateAgent.logDebug(buffer.toString());
        }
        JsonListener<InfoBaseJson<UpdateVersionEntityRes>> jsonListener = new JsonListener<>(callback, updateTypeToken.getType());
        HttpClient.getInstance().init(context);
        HttpClient.getInstance().request(Request.Method.POST, postUrl, headers, params, "update", jsonListener);
    }
}
