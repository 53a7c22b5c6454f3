/*
 * Static helpers over a Context or View: package version lookups, the current language, and
 * keyboard and focus changes. Each method works on its own, and none keeps state between calls.
 */
package com.cydavo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 应用相关的工具类（获取版本号，获取版本名，获取系统语言，隐藏键盘，设置视图可聚焦性）
 *
 */
public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * 获取应用的版本唯一标识码（根据versionCode来做区分）
     */
    public static int getVersionCode(Context context) {
        // Returned unchanged as 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取应用的版名号
     */
    public static String getVersionName(Context context) {
        // Kept as the return value when the lookup fails; otherwise the package's versionName
        // replaces it.
        String versionName = "UnKnown Version";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 获取当前配置的语言字符串
     */
    public static String getLanguage(Context context) {
        String language = null;
        // A null context returns null instead of throwing.
        if (context == null) return language;
        // Reads the locale from the context's resource configuration and lowercases it, for
        // example "en".
        language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        return language;
    }

    /**
     * 得到手机系统语言环境
     */
    public static String getSystemLanguage() {
        // Any exception in the reflective calls below leaves this default in place, so "en" comes
        // back whenever that route is missing or inaccessible.
        String name = "en";
        try {
            //得到类对象
            Class activityManagerNative = Class.forName("android.app.ActivityManagerNative");

            //得到方法
            Method getDefault = activityManagerNative.getMethod("getDefault");
            //设置允许访问
            getDefault.setAccessible(true);
            //调用getDefault()方法,得到ActivityManagerNative对象
            Object am = getDefault.invoke(activityManagerNative);

            //通过am对象调用getConfiguration()方法,得到Configuration对象
            Method getConfiguration = activityManagerNative.getMethod("getConfiguration");
            //设置允许访问
            getConfiguration.setAccessible(true);
            // getConfiguration is invoked on the object that getDefault returned, so no Context is
            // needed to get a Configuration.
            Configuration config = (Configuration) getConfiguration.invoke(am);

            //通过"userSetLocale = true;"设置当前locale类型为自定义类型
            Field userSetLocale = config.getClass().getField("userSetLocale");
            // Setting the userSetLocale field changes only this returned object; it does not alter
            // the locale read next.
            userSetLocale.setBoolean(config, true);

            //通过"config.locale.getLanguage().toLowerCase()"获得语言信息
            name = config.locale.getLanguage().toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 隐藏键盘（密码框，输入框，文本）
     */
    public static void hideKeyboard(Context context, View view) {
        // A null view skips the call; otherwise the view's window token names the window whose
        // keyboard is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);// 隐藏软件键盘
        }
    }

    /**
     * 设置视图的可聚焦性
     */
    public static void setFocusable(View view) {
        // Both flags are set, so the view can take focus from key navigation and from touch.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }
}
