package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback service's SDK. It keeps what the app configures and, in memory for
 * the app's process (from initAnnoy), the conversation with the service: openFeedbackActivity
 * opens its own page (FeedbackActivity), where a message sent is kept with the appExtInfo of the
 * time. A reply, added by addReply as the service's staff would, is unread until the page opens.
 */
public class FeedbackAPI {

    public static String Chat_Url;
    static String appKey;
    static Map<String, String> uiCustomInfo = new HashMap<>();
    static JSONObject appExtInfo = new JSONObject();
    public static final List<Message> conversation = new ArrayList<>();
    static int unread;

    /** A message: the user's, with the appExtInfo of its time, or the service's reply (appExtInfo null). */
    public static final class Message {
        public final String text;
        public final JSONObject appExtInfo;

        Message(String text, JSONObject appExtInfo) {
            this.text = text;
            this.appExtInfo = appExtInfo;
        }
    }

    public static void initAnnoy(Application application, String key) {
        appKey = key;
        conversation.clear();
        unread = 0;
    }

    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo = info;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    /**
     * Opens the feedback page and returns null, or returns the error text when it cannot.
     */
    public static String openFeedbackActivity(Context context) {
        if (appKey == null) {
            return "not initialised";
        }
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    /** Answers at once, on the caller's thread, with the number of replies not yet seen. */
    public static void getFeedbackUnreadCount(Context context, String userId, IWxCallback callback) {
        callback.onSuccess(unread);
    }

    /** The service's staff replies: the reply joins the conversation, unread. */
    public static void addReply(String text) {
        conversation.add(new Message(text, null));
        unread++;
    }

    static void send(String text) {
        conversation.add(new Message(text, appExtInfo));
    }

    static String ui(String key) {
        String value = uiCustomInfo.get(key);
        return value == null ? "" : value;
    }
}
