/*
 * Sends HTTP requests through a single Volley queue that init must create first; requests made
 * before that are built but never queued. request picks the body format from the Content-Type
 * header and appends params to the URL for GET. sendForm or sendJson then builds the Volley
 * request, tags it for cancelAll and sets a retry policy from the per-call RetryConfig or from the
 * shared default that init creates.
 */
package com.cydavo.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.cydavo.http.listener.HttpListener;
import com.cydavo.http.util.ParamEncoder;
import com.cydavo.http.request.FormJsonRequest;
import com.cydavo.http.request.FormStringRequest;
import com.cydavo.http.retry.RetryConfig;

import java.io.File;
import java.util.Map;

public class HttpClient {

    private RequestQueue requestQueue = null;
    //是否打印调试模式
    public static boolean debug = false;
    private RetryConfig retryConfig;

    public static HttpClient getInstance() {
        return HttpClientHolder.INSTANCE;
    }

    /**
     * Null params send no body. Otherwise params are serialized with Gson.toJson into the body.
     */
    private void sendJson(int method, String url, Map<String, String> headers, Object params, Object tag, RetryConfig retryConfig, HttpListener httpListener) {
        String body = null;
        if (params != null) {
            body = new Gson().toJson(params);
        }
        FormJsonRequest request = new FormJsonRequest(method, url, body, httpListener);
        // A null tag becomes an empty string, so every untagged request shares the tag that
        // cancelAll("") would match.
        request.setTag(tag == null ? "" : tag);
        request.setHeaders(headers);
        // A per-call config wins over the shared one. With multiplier 1.0, Volley adds the current
        // timeout on each retry, so the default of 5000 ms with one retry waits 5000 ms and then
        // 10000 ms.
        if (retryConfig != null) {
            int timeoutMs = retryConfig.getTimeoutMs();
            int maxNumRetries = retryConfig.getMaxRetries();
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs, maxNumRetries, 1.0f);
            request.setRetryPolicy(retryPolicy);
        } else {
            if (this.retryConfig != null) {
                int timeoutMs = this.retryConfig.getTimeoutMs();
                int maxNumRetries = this.retryConfig.getMaxRetries();
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs, maxNumRetries, 1.0f);
                request.setRetryPolicy(retryPolicy);
            }
        }
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    private void sendForm(int method, String url, Map<String, String> headers, Object params, Object tag, RetryConfig retryConfig, HttpListener httpListener) {
        // ParamEncoder flattens the params into a string map, which FormStringRequest receives as
        // its body.
        Map<String, String> body = ParamEncoder.toParamMap(params, false);
        FormStringRequest formStringRequest = new FormStringRequest(method, url, body, httpListener);
        formStringRequest.setTag(tag == null ? "" : tag);
        formStringRequest.setHeaders(headers);
        if (retryConfig != null) {
            int timeoutMs = retryConfig.getTimeoutMs();
            int maxNumRetries = retryConfig.getMaxRetries();
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs, maxNumRetries, 1.0f);
            formStringRequest.setRetryPolicy(retryPolicy);
        } else {
            if (this.retryConfig != null) {
                int timeoutMs = this.retryConfig.getTimeoutMs();
                int maxNumRetries = this.retryConfig.getMaxRetries();
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs, maxNumRetries, 1.0f);
                formStringRequest.setRetryPolicy(retryPolicy);
            }
        }
        if (requestQueue != null) {
            requestQueue.add(formStringRequest);
        }
    }

    public void request(int method, String url, Map<String, String> headers, Object params, Object tag, HttpListener httpListener) {
        // Uses the shared default retry config, which stays null until init runs.
        request(method, url, headers, params, tag, retryConfig, httpListener);
    }

    public void request(int method, String url, Map<String, String> headers, Object params, Object tag, RetryConfig retryConfig, HttpListener httpListener) {
        if (!TextUtils.isEmpty(url)) {
            String requestUrl = url;
            // For GET the encoded params are appended, joined with & when the URL already has a
            // query, e.g. "/list?page=2" with query q becomes "/list?page=2&q". The params are
            // still passed on to the body builders below.
            if (method == Request.Method.GET) {
                String query = ParamEncoder.toQueryString(params, false);
                if (!TextUtils.isEmpty(query)) {
                    if (requestUrl.contains("?")) {
                        requestUrl += "&" + query;
                    } else {
                        requestUrl += "?" + query;
                    }
                }
            }
            // Nothing is sent when headers are null or lack a Content-Type, and the listener then
            // receives no callback. Only the exact form-urlencoded value selects a form body; any
            // other value, such as one with a charset suffix, gets a JSON body.
            if (headers != null) {
                String contentType = headers.get("Content-Type");
                if (!TextUtils.isEmpty(contentType)) {
                    switch (contentType) {
                        case "application/x-www-form-urlencoded":
                            sendForm(method, requestUrl, headers, params, tag, retryConfig, httpListener);
                            break;
                        default:
                            sendJson(method, requestUrl, headers, params, tag, retryConfig, httpListener);
                            break;
                    }
                }
            }
        }
    }

    /**
     * initializes the volley request queue
     */
    public synchronized void init(Context context) {
        // Returns early on a second call, so the queue, trust setup and default retry config are
        // made once; synchronized keeps two threads from both passing this check.
        if (context == null || requestQueue != null) {
            return;
        }
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // Sets the process-wide default HTTPS socket factory and hostname verifier, so it affects
        // every HttpsURLConnection, not only this client.
        SystemTrustManager.install();
        retryConfig = new RetryConfig();
        //清理缓存
        File cacheDir = new File(context.getCacheDir(), "volley");
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);
        ClearCacheRequest clearCacheRequest = new ClearCacheRequest(diskBasedCache, null);
        requestQueue.add(clearCacheRequest);
    }

    /**
     * cancel request with tag
     */
    public void cancelAll(Object tag) {
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * request method get
     *
     * @param url          url
     * @param headers      http header
     * @param params       params
     * @param httpListener response listener
     */
    public void get(String url, Map<String, String> headers, Object params, Object tag, HttpListener httpListener) {
        request(Request.Method.GET, url, headers, params, tag, retryConfig, httpListener);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * getRequestQueue
     */
    @Deprecated
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void post(String url, Map<String, String> headers, Object params, Object tag, HttpListener httpListener) {
        request(Request.Method.POST, url, headers, params, tag, retryConfig, httpListener);
    }

    public void put(String url, Map<String, String> headers, Object params, Object tag, HttpListener httpListener) {
        request(Request.Method.PUT, url, headers, params, tag, retryConfig, httpListener);
    }
}
