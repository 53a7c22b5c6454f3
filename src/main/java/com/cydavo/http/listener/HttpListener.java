/*
 * Joins Volley's error and success listener interfaces into one callback type.
 */
package com.cydavo.http.listener;

import com.android.volley.Response;

public interface HttpListener<T> extends Response.ErrorListener, Response.Listener<T> {
}
