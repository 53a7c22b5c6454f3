/*
 * Wraps the feedback SDK's static API. init must run first: it keeps the application context, sets
 * the chat page address and initializes the SDK with the app key. applyUiConfig needs that context
 * to read its string resources and pushes a map of texts and flags. setExtraInfo attaches user
 * details as JSON, and openFeedback opens the feedback screen and returns the SDK's string result.
 */
package com.cydavo.feedback;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈相关操作
 *
 */
public class FeedbackHelper {
	/**
	 * Stays null until init runs, so applyUiConfig called before init throws NullPointerException.
	 */
	private static Context appContext;

    public static String openFeedback(Context context){
        return FeedbackAPI.openFeedbackActivity(context);
    }

	public static void init(Application application, String appkey) {
		appContext = application.getApplicationContext();
		FeedbackAPI.Chat_Url = "https://h5.m.taobao.com/aliww/openim/fb.html";
		FeedbackAPI.initAnnoy(application, appkey);
	}

	/**
	 * 设置客服界面相关属性
	 *
	 * @param enableAudio
	 *            设置问云语音入口是否可用 true:可用 false：不可用
	 */
	public static void applyUiConfig(String enableAudio) {
		// All values are strings; the "enableAudio" key takes the argument exactly as passed.
		Map<String, String> config = new HashMap<String, String>();
		config.put("enableAudio", enableAudio);//是否启动语音功能
		config.put("hideLoginSuccess", "true");//隐藏'登录成功'的toast
		config.put("pageTitle", appContext.getString(R.string.feedback_title));
		config.put("profileTitle", appContext.getString(R.string.feedback_profileTitle_notice));
		config.put("profilePlaceholder", appContext.getString(R.string.feedback_profilePlaceholder));
		config.put("profileUpdateTitle", appContext.getString(R.string.feedback_profileUpdateTitle));
		// Here and for chatInputPlaceholder a single space is passed instead of a resource string.
		config.put("profileUpdateDesc", " ");
		config.put("profileUpdatePlaceholder",appContext.getString(R.string.feedback_profileUpdatePlaceholder) );
		config.put("profileUpdateCancelBtnText", appContext.getString(R.string.feedback_cancle));
		config.put("profileUpdateConfirmBtnText", appContext.getString(R.string.feedback_sure));
		config.put("chatInputPlaceholder", " ");
		config.put("sendBtnText", appContext.getString(R.string.feedback_send));
		config.put("photoFromCamera", appContext.getString(R.string.feedback_takephoto));
		config.put("photoFromAlbum", appContext.getString(R.string.feedback_album));
		FeedbackAPI.setUICustomInfo(config);
	}

	/**
	 * 设置附加的用户信息（邮箱和用户ID）
	 */
	public static void setExtraInfo(String email, String userId) {
		JSONObject userInfo = new JSONObject();
		try {
			userInfo.put("email", email);
			userInfo.put("userId", userId);
			// These two entries are fixed literal text and do not depend on the arguments.
			userInfo.put("loginTime", "\u767b\u5f55\u65f6\u95f4");
			userInfo.put("visitPath", "\u767b\u9646\uff0c\u5173\u4e8e\uff0c\u53cd\u9988");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when a put threw, so the SDK then gets whichever entries were added before the
		// exception.
		FeedbackAPI.setAppExtInfo(userInfo);
	}
}
