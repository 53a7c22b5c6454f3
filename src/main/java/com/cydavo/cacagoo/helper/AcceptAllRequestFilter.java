/*
 * Volley request filter that matches every request, so cancelAll with it cancels everything in the
 * queue.
 */
package com.cydavo.cacagoo.helper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

final class AcceptAllRequestFilter implements RequestQueue.RequestFilter {

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
