/*
 * Runs WeChat authorization through one instance bound to the application context. register
 * creates and registers the IWXAPI and must come before sendAuthRequest or isInstalled.
 * sendAuthRequest stores a fresh random state and sends it with the request. onResponse then
 * passes the code to the callback only when the returned state matches. unregister releases the
 * API and drops the callback, after which onResponse ignores replies.
 */
package com.cydavo.auth;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 微信登陆授权管理类
 *
 */
public class WeChatAuth {

    private static WeChatAuth instance;
    private static final SecureRandom RANDOM = new SecureRandom();
    private Context context;
    private IWXAPI api;//微信主要接口
    private String state;//授权请求的state，用于校验回调
    private WeChatAuthCallback callback;//监听微信授权登陆

    private WeChatAuth(Context context) {
        this.context = context;
    }

    public static WeChatAuth getInstance(Context context) {
        if (instance == null) {
            synchronized (WeChatAuth.class) {
                if (instance == null) {
                    // The application context is what gets stored, so the static instance does not
                    // keep the caller's own context.
                    instance = new WeChatAuth(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing to the API before register() has set it.
     */
    public void unregister() {
        if (api != null) {
            api.unregisterApp();
        }
        if (callback != null) {
            callback = null;
        }
    }

    //微信授权返回的信息处理
    public void onResponse(BaseResp resp) {
        if (callback != null) {
            int errCode = resp.errCode;
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast assumes that a reply with ERR_OK is an authorization response.
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String code = authResp.code;
                // On a mismatched state the code is withheld and error -1001 is reported instead.
                if (state.equals(authResp.state)) {
                    callback.onSuccess(code);
                } else {
                    callback.onError(-1001,"");
                }
            } else {
                callback.onError(errCode, resp.errStr);
            }
        }
    }

    public void setCallback(WeChatAuthCallback callback) {
        this.callback = callback;
    }

    public void register(String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public void sendAuthRequest() {
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // 130 random bits written in base 32 give a state of at most 26 characters. Each
            // request replaces the previous state, so only the latest request's reply can match.
            state = new BigInteger(130, RANDOM).toString(32);
            req.scope = "snsapi_userinfo";
            req.state = state;
            api.sendReq(req);
        } else {
            // Without WeChat installed nothing is sent, and the callback, if one is set, gets
            // onCancel.
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    public boolean isInstalled(){
        return api.isWXAppInstalled();
    }
}
