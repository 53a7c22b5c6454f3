/*
 * Turns QQ SDK results into QqAuthCallback calls on the owning AuthManager. Cancel and error both
 * report onFailed. A completed login is parsed as JSON, and its token and openid are stored in the
 * manager and its Tencent object before onLoginSuccess is called.
 */
package com.cydavo.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ授权登陆回调
 *
 */
public class QqAuthListener implements IUiListener {
    final AuthManager manager;

    QqAuthListener(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel() {
        manager.callback.onFailed();
    }

    @Override
    public void onComplete(Object object) {
        try {
            // A null result ends without any callback call, as a JSON parse failure does.
            if (object != null) {
                String token;
                JSONObject jsonResponse = new JSONObject(object.toString());
                // optString gives an empty string for a missing key, so an absent field is passed
                // on as empty instead of failing.
                String expiresIn = jsonResponse.optString("expires_in");
                manager.openId = jsonResponse.optString("openid");
                token = jsonResponse.optString("access_token");
                //保存信息到tencent对象
                manager.tencent.setAccessToken(token, expiresIn);
                manager.tencent.setOpenId(manager.openId);
                manager.callback.onLoginSuccess(manager.appId, token, manager.openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
        manager.callback.onFailed();
    }
}
