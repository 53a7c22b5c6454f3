/*
 * Maps Weibo SDK results onto the owning WeiboAuth's WeiboAuthCallback; an exception counts as a
 * cancel.
 */
package com.cydavo.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博登陆授权回调，在WeiboAuth做监听设置
 *
 */
class WeiboAuthHandler implements WeiboAuthListener {
    final WeiboAuth manager;

    WeiboAuthHandler(WeiboAuth manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel() {
        manager.callback.onCancel();
    }

    @Override
    public void onComplete(Bundle values) {
        // A null bundle ends without any callback call.
        if (values != null) {
            String code, token;

            manager.accessToken = Oauth2AccessToken.parseAccessToken(values);
            // The parsed token is kept on the manager even when its session is invalid.
            if (manager.accessToken.isSessionValid()) {
                token = manager.accessToken.getToken();
                manager.callback.onSuccess(token);
            } else {
                // 会话无效时把返回的 code 交给回调
                code = values.getString("code", "");
                // getString falls back to an empty string when the bundle has no code entry.
                manager.callback.onCodeReceived(code);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException weiboException) {
        manager.callback.onCancel();
    }
}
