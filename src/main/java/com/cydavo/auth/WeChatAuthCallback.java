/*
 * Receives WeChat results: the authorization code, a cancel, or an error code with message.
 */
package com.cydavo.auth;

/**
 * 就存放三个通知微信授权登陆的三种情况
 *
 */
public interface WeChatAuthCallback {
    void onSuccess(String code);

    void onCancel();

    void onError(int code, String message);
}
