package com.cydavo.http.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns request params (a Map or a plain object) into form fields or a query string.
 */
public class ParamEncoder {

    /**
     * @param params a Map or an object whose fields are the params; null gives null
     * @param encode whether keys and values are URL-encoded
     */
    public static Map<String, String> toParamMap(Object params, boolean encode) {
        if (params == null) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        JsonElement tree = new Gson().toJsonTree(params);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) {
                    continue;
                }
                String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
                map.put(encode ? encode(entry.getKey()) : entry.getKey(), encode ? encode(text) : text);
            }
        }
        return map;
    }

    /**
     * "a=1&b=2" from the params; empty when there are none.
     */
    public static String toQueryString(Object params, boolean encode) {
        Map<String, String> map = toParamMap(params, encode);
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
