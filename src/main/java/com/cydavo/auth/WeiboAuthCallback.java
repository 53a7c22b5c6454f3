/*
 * Receives Weibo results: an access token, a cancel, or a code when no valid session came back.
 */
package com.cydavo.auth;

/**
 * 微博授权之后的回调
 *
 */
public interface WeiboAuthCallback {
    void onSuccess(String token);

    void onCancel();

    void onCodeReceived(String code);
}
