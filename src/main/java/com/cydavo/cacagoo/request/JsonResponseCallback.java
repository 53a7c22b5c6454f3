/*
 * Turns a raw response body into callback outcomes. Gson parses it into the type given at
 * construction, and the result's ret decides the outcome: 1 calls onSuccess, and any other value
 * calls onError with that ret, its msg and the object. A missing type or a JSON syntax error
 * reports -1001, and a null parse result reports -100. The callback and type fields come from
 * ObjectListener.
 */
package com.cydavo.cacagoo.request;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.cydavo.http.callback.ResponseCallback;
import com.cydavo.http.entity.BaseJson;
import com.cydavo.http.listener.ObjectListener;

import java.lang.reflect.Type;

public class JsonResponseCallback<T extends BaseJson> extends ObjectListener {

	public JsonResponseCallback(ResponseCallback responseCallback, Type type) {
		super(responseCallback, type);
	}

	@Override
	public void parseResponse(String response) {
		// With no callback, the response is dropped without being parsed.
		if (callback != null) {
			if (type == null) {
				callback.onError(-1001, "", null);
				return;
			}

			T responseObject;

			try {
				// Gson returns null for an empty body, which leads to the -100 branch below.
				responseObject = new Gson().fromJson(response, type);
			} catch (JsonSyntaxException e) {
				Log.e("ConnectControl", "json syntax error", e);
				callback.onError(-1001, "", null);
				return;
			}

			if (responseObject != null) {

				if (responseObject.getRet() == 1) {
					callback.onSuccess(responseObject);
				} else if (responseObject.getRet() == -22) {
					callback.onError(responseObject.getRet(), responseObject.getMsg(), responseObject);
				} else {
					callback.onError(responseObject.getRet(), responseObject.getMsg(), responseObject);
				}
			} else {
				callback.onError(-100, "", null);
			}
		}
	}

}
