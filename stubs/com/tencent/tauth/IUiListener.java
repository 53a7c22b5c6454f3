package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's listener of a sign-in's outcome.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
