/*
 * Receives the QQ login outcome: app id, token and openId, or failure.
 */
package com.cydavo.auth;

/**
 * QQ授权登录的回调
 *
 */
public interface QqAuthCallback {
    void onLoginSuccess(String appId, String token, String openId);

    void onFailed();
}
