/*
 * Turns a Volley String response into a BaseJson subtype with Gson and reports it to a
 * ResponseCallback, treating a ret of 1 as success; Volley errors are mapped to small integer
 * codes instead.
 */
package com.cydavo.http.listener;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RedirectError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cydavo.http.HttpClient;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.BaseJson;

import java.lang.reflect.Type;

public class JsonListener<T extends BaseJson> implements HttpListener {

    private ResponseCallback<T> callback;
    private Type type;

    /**
     * Hidden so instances are only made through the constructor that takes the callback and type.
     */
    private JsonListener() {
    }

    public JsonListener(ResponseCallback<T> callback, Type type) {
        this.callback = callback;
        this.type = type;
    }

    public void parseResponse(String response) {
        if (callback != null) {
            // Without a target type nothing can be parsed, so this reports -1001, the same code as
            // malformed JSON.
            if (type == null) {
                callback.onError(-1001, "", null);
                return;
            }
            T baseJson;
            try {
                Gson gson = new Gson();
                baseJson = gson.fromJson(response, type);
            } catch (JsonSyntaxException se) {
                Log.e("ConnectControl", "json syntax error", se);
                callback.onError(-1001, "", null);
                return;
            }
            if (baseJson != null) {
                // A parsed body whose ret is not 1 is an application error, and its ret and msg go
                // to onError with the object; e.g. ret 0 with msg "expired" gives onError(0,
                // "expired", obj). A null parse result, as Gson gives for an empty body, yields
                // -100.
                if (baseJson.getRet() == 1) {
                    callback.onSuccess(baseJson);
                } else {
                    callback.onError(baseJson.getRet(), baseJson.getMsg(), baseJson);
                }
            } else {
                callback.onError(-100, "", null);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error still reaches the callback, as -1.
        if (error == null) {
            if (callback != null) {
                callback.onError(-1, "", null);
            }
        } else {
            int errorCode = 2;
            // NoConnectionError is checked before NetworkError because Volley makes it a subclass;
            // in the reverse order it would report 5 instead of 4. Any error type not listed keeps
            // 2.
            if (error instanceof NoConnectionError) {
                errorCode = 4;
            } else if (error instanceof NetworkError) {  //onload no network
                errorCode = 5;
            } else if (error instanceof TimeoutError) {  //timeout_error
                errorCode = 3;
            } else if (error instanceof RedirectError) {
                errorCode = 6;
            } else if (error instanceof ServerError) {   //server error
                if (HttpClient.debug) {
                    Log.e("ConnectControl", "" + error.getMessage());
                    if (null != error.networkResponse) {
                        if (error.networkResponse.data != null) {
                            Log.e("ConnectControl", new String(error.networkResponse.data));
                        }
                    }
                }
                errorCode = 5;
            }
            if (callback != null) {
                callback.onError(errorCode, "", null);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }
}
