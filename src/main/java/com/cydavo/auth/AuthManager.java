/*
 * Drives QQ login through one shared instance: login builds the Tencent entry point and its
 * QqAuthListener, ends any still-valid session, then starts a new login. The listener reads appId,
 * openId and callback from this object, so setCallback must run before a result can arrive.
 */
package com.cydavo.auth;

import android.app.Activity;

import com.tencent.tauth.Tencent;

/**
 * QQ授权配置
 *
 */
public class AuthManager {
    private static AuthManager instance;

    Tencent tencent;//QQ授权入口

    QqAuthCallback callback;//QQ授权回调

    private QqAuthListener qqListener = null;//QQ登陆回调的监听

    String appId, openId;//QQ授权登陆有用的参数

    public static AuthManager getInstance(){
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public void login(Activity activity, String appId, String scope) {
        this.appId = appId;
        if(tencent==null){
            // Built only on the first login, so later calls keep the first appId and activity even
            // when another appId is passed.
            tencent = Tencent.createInstance(appId,activity);
            qqListener = new QqAuthListener(this);
        }
        // Logging out a valid session first makes each call run a fresh login.
        if(tencent.isSessionValid()){
            tencent.logout(activity);
        }
        tencent.login(activity, scope, qqListener);
    }

    public void setCallback(QqAuthCallback callback) {
        this.callback = callback;
    }

    public QqAuthListener getQqListener(){
        return qqListener;
    }
}
