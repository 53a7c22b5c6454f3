/*
 * Static entry points that wrap the caller's ResponseCallback in a JsonResponseCallback bound to a
 * target type, then hand the call to the shared HttpClient. get, post and put forward to the
 * client methods of the same name. request additionally passes an HTTP method code and a
 * RetryConfig. The caller's callback receives parsed objects or error codes from
 * JsonResponseCallback.
 */
package com.cydavo.cacagoo.request;

import com.cydavo.http.HttpClient;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.retry.RetryConfig;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonHttp {

	/**
	 * type must be non-null, otherwise parsing reports onError with -1001.
	 */
	public static void request(int method, String url, Map<String, String> headers, Object params, Object tag, RetryConfig retryConfig, Type type,
			ResponseCallback callback) {
		JsonResponseCallback jsonCallback = new JsonResponseCallback<>(callback, type);
		HttpClient.getInstance().request(method, url, headers, params, tag, retryConfig, jsonCallback);
	}

	/**
	 * Takes no RetryConfig. Use request for that.
	 */
	public static void get(String url, Map<String, String> headers, Object params, Object tag, Type type, ResponseCallback callback) {
		JsonResponseCallback jsonCallback = new JsonResponseCallback<>(callback, type);
		HttpClient.getInstance().get(url, headers, params, tag, jsonCallback);
	}

	public static void post(String url, Map<String, String> headers, Object params, Object tag, Type type, ResponseCallback callback) {
		JsonResponseCallback jsonCallback = new JsonResponseCallback<>(callback, type);
		HttpClient.getInstance().post(url, headers, params, tag, jsonCallback);
	}
	public static void put(String url, Map<String, String> headers, Object params, Object tag, Type type, ResponseCallback callback) {
		JsonResponseCallback jsonCallback = new JsonResponseCallback<>(callback, type);
		HttpClient.getInstance().put(url, headers, params, tag, jsonCallback);
	}

}
