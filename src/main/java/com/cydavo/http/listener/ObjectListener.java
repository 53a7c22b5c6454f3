package com.cydavo.http.listener;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cydavo.http.HttpClient;
import com.cydavo.http.callback.ResponseCallback;

import java.lang.reflect.Type;

/**
 * Parses a String response into type and passes it to callback. Error codes are -1001 for no type
 * or a body that does not parse, -100 for a null result, and 2 to 5 for transport errors.
 */
public class ObjectListener<T> implements HttpListener {

    protected ResponseCallback<T> callback;
    protected Type type;

    public ObjectListener(ResponseCallback<T> callback, Type type) {
        this.callback = callback;
        this.type = type;
    }

    public void parseResponse(String response) {
        if (callback != null) {
            if (type == null) {
                callback.onError(-1001, "", null);
                return;
            }
            T object;
            try {
                // When fromJson throws JsonSyntaxException, the error is logged and the callback
                // gets -1001.
                Gson gson = new Gson();
                object = gson.fromJson(response, type);
            } catch (JsonSyntaxException se) {
                Log.e("ConnectControl", "json syntax error", se);
                callback.onError(-1001, "", null);
                return;
            }
            if (object != null) {
                callback.onSuccess(object);
            } else {
                callback.onError(-100, "", null);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int errorCode = 2;
        // In Volley, NoConnectionError extends NetworkError, so it must be tested first or it
        // would map to 5.
        if (error instanceof NoConnectionError) {
            errorCode = 4;
        } else if (error instanceof NetworkError) {  //onload no network
            errorCode = 5;
        } else if (error instanceof TimeoutError) {  //timeout_error
            errorCode = 3;
        } else if (error instanceof ServerError) {   //server error
            if (null != error.networkResponse) {
                if (error.networkResponse.data != null) {
                    if (HttpClient.debug) {
                        Log.d("ConnectControl", "" + new String(error.networkResponse.data));
                    }
                }
            }
            errorCode = 5;
        }
        if (callback != null) {
            callback.onError(errorCode, "", null);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a String. Any other type throws ClassCastException.
        parseResponse((String) response);
    }
}
