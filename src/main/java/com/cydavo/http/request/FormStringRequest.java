/*
 * A Volley string request that carries form parameters and caller-supplied headers, using one
 * HttpListener for both success and failure. Each getter falls back to the StringRequest default
 * whenever its map is null.
 */
package com.cydavo.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.cydavo.http.listener.HttpListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 传递表单的请求
 */
public class FormStringRequest extends StringRequest {

    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> params = new HashMap<>();

    public FormStringRequest(int method, String url, Map<String, String> params, HttpListener<String> listener) {
        super(method, url, listener, listener);
        // The constructor's map replaces the empty default, so passing null here makes getParams
        // use the superclass value.
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public String getBodyContentType() {
        if (headers != null && headers.get("Content-Type") != null) {
            // Appends a charset to whatever Content-Type was set, e.g. "application/json" becomes
            // "application/json; charset=UTF-8".
            return headers.get("Content-Type").concat("; charset=UTF-8");
        }
        return super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params != null ? params : super.getParams();
    }
}
