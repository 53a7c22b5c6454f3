package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ SDK's entry point. A phone without QQ (the default) reports an
 * error on login; with QQ installed (install(true)) login opens QQ for the result (request 11101),
 * and only confirm() (the user agreeing in QQ) gives the result data that onActivityResultData
 * hands to the listener.
 */
public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    static boolean installed;

    private String accessToken;
    private String openId;

    public static void install(boolean present) {
        installed = present;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The result data QQ returns when the user agrees: the sign-in's JSON answer.
     */
    public static Intent confirm(String openId, String accessToken) throws JSONException {
        JSONObject json = new JSONObject().put("ret", 0).put("openid", openId).put("access_token", accessToken).put("expires_in", "7776000");
        return new Intent().putExtra("qq_response", json.toString());
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (!installed) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return -1;
        }
        activity.startActivityForResult(new Intent("com.tencent.qq.LOGIN").putExtra("scope", scope), REQUEST_LOGIN);
        return 0;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra("qq_response");
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), response));
        }
        return true;
    }
}
