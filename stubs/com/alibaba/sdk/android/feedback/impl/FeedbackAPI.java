package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the feedback service's SDK. It keeps what the app configures, has no feedback
 * page to open and no replies from the service, so nothing is ever unread.
 */
public class FeedbackAPI {

    public static String Chat_Url;
    static String appKey;
    static Map<String, String> uiCustomInfo = new HashMap<>();
    static JSONObject appExtInfo = new JSONObject();

    public static void initAnnoy(Application application, String key) {
        appKey = key;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo = info;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    /**
     * Returns the error text of the page it cannot open; null would mean it opened.
     */
    public static String openFeedbackActivity(Context context) {
        return appKey == null ? "not initialised" : "no feedback page here";
    }

    public static void getFeedbackUnreadCount(Context context, String userId, IWxCallback callback) {
        callback.onSuccess(0);
    }
}
