/*
 * Public entry point for version checks: checkUpdate and checkForceUpdate send a request through
 * UpdateApi with a callback that later calls showUpdateIfNeeded and the ignore check here. Ignored
 * versions are stored as booleans in the CYDAVO_CONFIG preferences file under IGNORE_UPDATE_ plus
 * the version code, written by ignoreVersion and read by isVersionIgnored. Logging goes through
 * two helpers that print only while the static debug flag is true.
 */
package com.cydavo.online;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.cydavo.online.entity.UpdateVersionEntityRes;

/**
 * 需要在AndroidManifest的meta-data中配置
 * <pre>
 *     APP_NAME:string App名字
 *     UMENG_CHANNEL:string 渠道名字
 * </pre>
 */
public class UpdateAgent {
    /** 是否调试状态 */
    public static boolean debug = false;

    /** 更新接口 */
    public static String updateUrl = "http://app.api.example/".concat("app/appNewVersion");


    /**
     * 检查更新
     * @param activity 页面
     * @param lang 语言
     * @param updateCheckListener 回调
     */
    public static void checkUpdate(Activity activity, String lang, UpdateCheckListener updateCheckListener) {
        checkUpdate(activity, lang, updateCheckListener, null);
    }

    /**
     * 检查更新
     * @param activity 页面
     * @param lang 语言
     * @param updateCheckListener 回调
     * @param updateDialogListener 回调
     */
    public static void checkUpdate(Activity activity, String lang, UpdateCheckListener updateCheckListener, UpdateDialogListener updateDialogListener) {
        // Invalid input is only logged; execution continues and the request is still issued.
        if (activity == null || TextUtils.isEmpty(lang)) {
            logError("context或者lang为空");
        }
        UpdateApi.checkUpdate(activity, lang, new UpdateCallback(activity, updateCheckListener, updateDialogListener));
    }

    /**
     * 检查是否强制更新
     * @param activity 页面
     * @param lang 语言
     * @param updateCheckListener 回调
     */
    public static void checkForceUpdate(Activity activity, String lang, UpdateCheckListener updateCheckListener) {
        checkForceUpdate(activity, lang, updateCheckListener, null);
    }

    /**
     * 检查是否强制更新
     * @param activity 页面
     * @param lang 语言
     * @param updateCheckListener 回调
     * @param updateDialogListener 回调
     */
    public static void checkForceUpdate(Activity activity, String lang, UpdateCheckListener updateCheckListener, UpdateDialogListener updateDialogListener) {
        if (activity == null || TextUtils.isEmpty(lang)) {
            logError("context或者lang为空");
        }
        // Differs from checkUpdate only in its callback, which shows the dialog even for a version
        // the user chose to ignore.
        UpdateApi.checkUpdate(activity, lang, new ForceUpdateCallback(activity, updateCheckListener, updateDialogListener));
    }

    /**
     * 忽略应用程序的版本
     * @param context 上下文
     * @param versionCode 版本Code
     */
    public static void ignoreVersion(Context context, int versionCode) {
        if (context == null) {
            logError("context为空");
            return;
        }
        context.getSharedPreferences("CYDAVO_CONFIG", Context.MODE_PRIVATE)
                .edit().putBoolean("IGNORE_UPDATE_" + versionCode, true).apply();
        logDebug("版本code已忽略更新");
    }


    protected static void logDebug(String info) {
        // Both helpers are gated on debug, so with the default false nothing is printed, errors
        // included.
        if (debug) {
            Log.d("TTUpdateAgent", info);
        }
    }

    protected static void logError(String error) {
        if (debug) {
            Log.e("TTUpdateAgent", error);
        }
    }


    /**
     * Returns true when it has fully handled the response, telling the calling callback to stop.
     */
    static boolean showUpdateIfNeeded(Context context, UpdateVersionEntityRes entityRes, UpdateCheckListener listener, UpdateDialogListener updateDialogListener) {
        if (entityRes == null) {
            logError("UpdateVersionEntityRes为空");
            if (listener != null) {
                listener.onResult(1000, null);
            }
            return true;
        }
        int versionCode = UpdateUtils.getVersionCode(context);
        // A forceUpdate of 0 means no forced update; otherwise an installed code at or below it is
        // forced, e.g. with forceUpdate 15, code 15 is forced and 16 is not. A null context yields
        // Integer.MAX_VALUE from getVersionCode, which never qualifies.
        if (entityRes.getForceUpdate() != 0 && versionCode <= entityRes.getForceUpdate()) {
            try {
                logDebug("进行强制更新");
                new VersionUpdateDialog(context, entityRes, updateDialogListener)
                        .show();
            } catch (Exception e) {
                logError("弹出强制更新界面出现异常");
            }
            if (listener != null) {
                listener.onResult(1003, entityRes);
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("all")
    public static boolean isVersionIgnored(Context context, int versionCode) {
        // Unset keys read as false, so a version counts as ignored only after ignoreVersion stored
        // it.
        SharedPreferences preferences = context.getSharedPreferences("CYDAVO_CONFIG", Context.MODE_PRIVATE);
        return preferences.getBoolean("IGNORE_UPDATE_" + versionCode, false);
    }
}
