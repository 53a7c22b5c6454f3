package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK's single sign-on. A phone without Weibo (the default) reports
 * an error; with Weibo installed (install(true)) authorize opens Weibo for the result (request
 * 32973), and only confirm() (the user agreeing in Weibo) gives the result data that
 * authorizeCallBack hands to the listener.
 */
public class SsoHandler {

    public static final int REQUEST_SSO = 32973;
    static boolean installed;

    private final Activity activity;
    private WeiboAuthListener listener;

    public static void install(boolean present) {
        installed = present;
    }

    /**
     * The result data Weibo returns when the user agrees.
     */
    public static Intent confirm(String uid, String accessToken) {
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", accessToken);
        values.putString("expires_in", "157679999");
        return new Intent().putExtras(values);
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (!installed) {
            listener.onWeiboException(new WeiboException("Weibo is not installed"));
            return;
        }
        activity.startActivityForResult(new Intent("com.sina.weibo.SSO"), REQUEST_SSO);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SSO || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }
}
