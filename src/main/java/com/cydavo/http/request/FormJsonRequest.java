/*
 * A Volley request that sends a prebuilt string body and returns the raw response text, decoded
 * with the charset named in the response headers. One HttpListener instance serves as both the
 * success and the error listener. The header map is handed to Volley as it is and also decides the
 * declared body content type.
 */
package com.cydavo.http.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cydavo.http.listener.HttpListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 传递Json格式参数的请求
 */
public class FormJsonRequest extends JsonRequest<String> {

    /**
     * Starts as an empty map, so getHeaders and getBodyContentType never see null.
     */
    private Map<String, String> headers = new HashMap<>();

    public FormJsonRequest(int method, String url, String requestBody, HttpListener<String> listener) {
        super(method, url, requestBody, listener, listener);
    }

    @SuppressWarnings("unused")
    public void setHeaders(Map<String, String> headers) {
        // A null argument is ignored, which keeps the map non-null.
        if (headers != null) {
            this.headers = headers;
        }
    }

    @Override
    public String getBodyContentType() {
        String contentType = "application/x-www-form-urlencoded";
        // Only a form-urlencoded Content-Type, compared ignoring case, changes the type:
        // "application/x-www-form-urlencoded" yields that value plus "; charset=utf-8", while any
        // other or missing value keeps JsonRequest's own content type.
        if (contentType.equalsIgnoreCase(headers.get("Content-Type"))) {
            return String.format("%s; charset=%s", contentType, "utf-8");
        }

        return super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> parsed;
        try {
            // parseCacheHeaders builds the cache entry from the same response that supplies the
            // body.
            parsed = Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (Exception e) {
            // Any other exception is also wrapped in a ParseError, so parsing failures always
            // reach the error listener rather than escaping.
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }
}
