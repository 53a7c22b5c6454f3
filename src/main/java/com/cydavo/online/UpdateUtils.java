/*
 * Static helpers for the update flow: reading the installed version code, building request
 * parameters from manifest meta-data, and starting an APK download. downloadApk first tries to
 * open the app's Google Play listing and falls back to the system DownloadManager only when that
 * does not succeed. Package lookup failures are caught here rather than passed to callers.
 */
package com.cydavo.online;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.Map;

public class UpdateUtils {
    /**
     * 获取versionCode
     * @param context 上下文
     * @return context为空返回Integer的最大值,获取不到返回0,否则返回versionCode
     */
    static int getVersionCode(Context context) {
        int versionCode = 0;
        if (context == null) {
            // Integer.MAX_VALUE makes the forced-update comparison in UpdateAgent never trigger
            // when there is no context.
            return Integer.MAX_VALUE;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // If the package lookup fails the method returns 0, which is at or below any
                // positive forceUpdate.
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return versionCode;
    }

    /**
     * 获取更新所需要的参数
     * @param context  上下文
     * @param lang 语言
     * @return 更新所需的参数, context为空则返回new HashMap<>();
     */
    static Map<String, String> getParams(Context context, String lang) {
        Map<String, String> updateParams;
        // Both branches start from a fresh map; with a null context or a failed lookup it comes
        // back empty, so no parameters are sent.
        if (context == null) {
            updateParams = new HashMap<>();
        } else {
            updateParams = new HashMap<>();
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo ai =
                        packageManager.getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // Bundle.getString returns null for a missing key, so an absent meta-data entry
                // puts a null value into the map.
                String mAppName = ai.metaData.getString("APP_NAME");
                String mChannelName = ai.metaData.getString("UMENG_CHANNEL");
                updateParams.put("appName", mAppName);
                updateParams.put("lang", lang);
                // The version code is sent as a decimal string, e.g. 42 becomes "42".
                updateParams.put("code", getVersionCode(context) + "");
                updateParams.put("channelName", mChannelName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return updateParams;
    }

    /**
     * 下载APK, 如果GooglePlay则跳到市场，否则使用系统下载服务
     * @param context 上下文
     * @param url apk下载链接
     * @param apkName apk名字
     */
    static void downloadApk(Context context, String url, String apkName) {
        // All three inputs are required; any null or empty one stops before the market or a
        // download is tried.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(apkName)) {
            UpdateAgent.logError("context,url,apkName可能为空");
            return;
        }
        // When the market opens, no file is downloaded.
        if (!openMarket(context)) {
            final DownloadManager downloadManager =
                    (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            try {
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The download shows a visible notification, is typed as an APK and is saved to
                // the public Downloads directory under apkName; any exception is printed and
                // dropped.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setMimeType("application/vnd.android.package-archive");
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);
                downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开GooglePlay
     * @param context 上下文
     * @return GooglePlay服务可用且市场已打开返回true, 否则返回false
     */
    private static boolean openMarket(Context context) {
        if (context == null) return false;
        // Only when Play services report SUCCESS is a market link to this package's own listing
        // tried; FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
        // activity.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            try {
                context.startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning false sends downloadApk to the DownloadManager path.
                return false;
            }
            return true;
        }
        return false;
    }
}
