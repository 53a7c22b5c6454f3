package com.alibaba.sdk.android.feedback.util;

/**
 * Stand-in for the feedback SDK's callback type.
 */
public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String message);

    void onProgress(int progress);
}
