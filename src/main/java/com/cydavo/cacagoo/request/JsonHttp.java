package com.cydavo.cacagoo.request;

import com.cydavo.http.HttpClient;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.retry.RetryConfig;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Every method wraps the caller's callback in a JsonResponseCallback, so the response is parsed
 * into the given type before the caller is notified.
 */
public class JsonHttp {

	public static void request(int method, String url, Map<String, String> params, Object tag, Object cache, RetryConfig retryConfig, Type type,
			ResponseCallback callback) {
		JsonResponseCallback jsonCallback = new JsonResponseCallback<>(callback, type);
		// Only request() forwards a RetryConfig. The get, post and put shortcuts pass none.
		HttpClient.getInstance().request(method, url, params, tag, cache, retryConfig, jsonCallback);
	}

	public static void get(String url, Map<String, String> params, Object tag, Object cache, Type type, ResponseCallback callback) {
		JsonResponseCallback jsonCallback = new JsonResponseCallback<>(callback, type);
		HttpClient.getInstance().get(url, params, tag, cache, jsonCallback);
	}

	public static void post(String url, Map<String, String> params, Object tag, Object cache, Type type, ResponseCallback callback) {
		JsonResponseCallback jsonCallback = new JsonResponseCallback<>(callback, type);
		HttpClient.getInstance().post(url, params, tag, cache, jsonCallback);
	}
	public static void put(String url, Map<String, String> params, Object tag, Object cache, Type type, ResponseCallback callback) {
		JsonResponseCallback jsonCallback = new JsonResponseCallback<>(callback, type);
		HttpClient.getInstance().put(url, params, tag, cache, jsonCallback);
	}

}
