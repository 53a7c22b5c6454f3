/*
 * Starts Weibo SSO authorization. Each authorize call builds a new AuthInfo and SsoHandler and
 * passes them a WeiboAuthHandler, which writes accessToken and reports through callback.
 * getSsoHandler returns the handler from the latest authorize, or null before the first one.
 */
package com.cydavo.auth;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 授权微博登陆前初始化
 *
 */
public class WeiboAuth {

    private static WeiboAuth instance;
    private Context context;
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    Oauth2AccessToken accessToken;
    /**
     * WeiboAuthHandler reads this field directly, so it must be set before authorization finishes.
     */
    WeiboAuthCallback callback = null;

    public WeiboAuth(Context context) {
        this.context = context;
    }

    public static WeiboAuth getInstance(Context context) {
        if (instance == null) {
            synchronized (WeiboAuth.class) {
                if (instance == null) {
                    // getInstance stores the application context; the public constructor keeps
                    // whatever context it is given.
                    instance = new WeiboAuth(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    public void authorize(Activity activity, String appKey, String redirectUri, String scope) {
        authInfo = new AuthInfo(activity,appKey,redirectUri,scope);
        ssoHandler = new SsoHandler(activity,authInfo);
        ssoHandler.authorize(new WeiboAuthHandler(this));
    }

    public void setCallback(WeiboAuthCallback callback) {
        this.callback = callback;
    }
}
