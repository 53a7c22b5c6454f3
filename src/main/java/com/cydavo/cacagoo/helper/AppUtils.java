/*
 * Static helpers for language codes and locale switching, network details and request headers,
 * screen orientation, logging out, guarding against double clicks, checking services, location and
 * permissions. Two static fields hold state that every caller in the process shares:
 * localFilesChanged and the last click time. Language is numbered two ways: getLanguageFlag yields
 * 0 or 1, while setLanguage and getLanguageType use 1 to 3.
 */
package com.cydavo.cacagoo.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.valrira.smarteye.utils.MediaUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.cacagoo.entities.AccountEntity;
import com.cydavo.cacagoo.requests.UserApi;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.http.HttpClient;
import com.vendor.sdk.SessionCleaner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    /** Set when a phone photo or video is added or deleted; the phone file lists reload once. */
    public static boolean localFilesChanged = false;

    /**
     * Maps a language setting id to 0 or 1. For id 0 the system language decides: codes that
     * contain "zh" give 0 and all others give 1. Id 1 gives 1, id 2 gives 0, id 3 keeps the
     * initial 0, and any other id gives 1. For example, id 0 with the system language "fr" gives
     * 1.
     */
    public static int getLanguageFlag(int id){
        int language = 0;
        switch (id){
            case 0:
                String str = Locale.getDefault().getLanguage();
                if (str.contains("zh")) {
                    language = 0;
                } else {
                    language = 1;
                }
                break;
            case 1:
                language = 1;
                break;
            case 2:
                language = 0;
                break;
            case 3:
            break;
            default:
                language = 1;
                break;

        }

        return language;
    }

    /**
     * Returns the active network's extra info in lower case. It returns null when there is no
     * active network or the network has no extra info.
     */
    public static String getNetworkExtraInfo(Context context){
        String info = null;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo==null){
            return null;
        }
        info = networkInfo.getExtraInfo();
        if(info==null)
        {
            return null;
        }
        info = networkInfo.getExtraInfo().toLowerCase();
        return info;
    }

    /**
     * Only states 2 to 5 map to a string resource. Any other state returns defaultMessage
     * unchanged, even when it is null.
     */
    public static String getNetworkErrorMessage(Context context,int state,String defaultMessage){
        String message = defaultMessage;
       switch (state){
           case 2:
               message = context.getString(R.string.network_error);
               break;
           case 3:
               message = context.getString(R.string.connection_to_network_timed_out);
               break;
           case 4:
               message = context.getString(R.string.unable_to_connect_to_the_network);
               break;
           case 5:
               message = context.getString(R.string.server_error);
               break;
       }
        return message;
    }

    /**
     * Builds a new map on each call. cid is added only when the app has manifest metadata. HashMap
     * accepts null values, so "network", and "cid" when its key is missing, can be null.
     * getAccount() is dereferenced, so a null account throws NullPointerException.
     */
    public static Map<String, String> buildRequestHeaders(String token) {
        Map<String,String>  headMap = new HashMap<>();
        Context context = GooApplication.getInstance().getApplicationContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        Bundle metaData = appInfo.metaData;
        headMap.put("appid", "3");
        headMap.put("website", "20");
        headMap.put("platform", "1");
        headMap.put("system", Build.VERSION.RELEASE);
        headMap.put("model", Build.MODEL);
        if(metaData!=null) {
            String cid = metaData.getString("UMENG_CHANNEL");
            headMap.put("cid", cid);
        }
        String language = com.cydavo.util.AppUtils.getLanguage(context);
        headMap.put("Accept-Language", language);
        headMap.put("network", AppUtils.getNetworkExtraInfo(context));
        com.cydavo.cacagoo.settings.AppSettings settings = com.cydavo.cacagoo.settings.AppSettings.getInstance();
        // Prefixing the empty string turns the version code into its decimal text.
        String version = "" + com.cydavo.util.AppUtils.getVersionCode(context);
        headMap.put("version", version);
        headMap.put("imei", settings.getDeviceId());
        headMap.put("Charset", "UTF-8");
        headMap.put("Content-Type", "application/json");
        headMap.put("Connection", "Keep-Alive");
        headMap.put("uuid", settings.getAccount().getUuid());
        headMap.put("token", token);
        return headMap;
    }

    /**
     * The orientation is requested only when the activity is not already set to portrait, so a
     * repeat call does nothing.
     */
    public static void setPortrait(Activity activity){
        if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Ids 1, 2 and 3 select English, Simplified Chinese and Traditional Chinese. Every other id,
     * including 0, falls back to English. Both the JVM default locale and this context's resource
     * configuration are changed. Views that are already inflated keep their text until they are
     * rebuilt.
     */
    public static void setLanguage(Context context, int languageId) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Locale languageLocale;

        switch (languageId){
            case 1:
                languageLocale = Locale.ENGLISH;
                break;
            case 2:
                languageLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 3:
                languageLocale = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                languageLocale = Locale.ENGLISH;
                break;

        }

        Locale.setDefault(languageLocale);
        configuration.locale = languageLocale;
        resources.updateConfiguration(configuration, displayMetrics);

    }

    /**
     * The cursor moves to the end only for non-empty text. For null or empty text the selection
     * stays where setText leaves it.
     */
    public static void setTextWithCursorAtEnd(EditText editText, String text) {
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(text.length());
        }
    }

    /**
     * Order matters: the session is marked logged out and the account is reset first, then every
     * queued Volley request is cancelled, then the logout call runs. If UserApi.logout queues a
     * request, that request is added after the cancel and so is not cancelled. The receiver
     * argument is not read.
     */
    public static void clearUserSession(Class<?> receiver) {
        AppSettings appSettings = AppSettings.getInstance();
        appSettings.setLoggedIn(false);
        appSettings.setAccount(new AccountEntity());
        HttpClient.getInstance().getRequestQueue().cancelAll(new AcceptAllRequestFilter());
        UserApi.logout();
        SessionCleaner.clear();
    }

    /**
     * Time of the last isFastDoubleClick call, in epoch milliseconds, shared by all callers.
     */
    private static long lastClickTime;

    /**
     * Every call records the current time, so a call within 600 ms of the previous call returns
     * true, even when that previous call was itself rejected. For example, calls at t, t+500 and
     * t+1000 give false, true, true. The first call compares against 0 and so returns false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if(timeD < 600) {
            return true;
        }
        return false;
    }

    /**
     * Looks at no more than 40 running services. serviceName must be a fully qualified class name,
     * because it is compared with getClassName() for exact equality. On Android 8.0 and later the
     * system lists only the caller's own services.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Checks substrings in order. Text containing "en" gives 1. Text containing "zh" gives 3 if it
     * also contains "TW", and 2 otherwise. Everything else gives 1, so 0 is never returned. For
     * example, "zh_TW" gives 3, "zh_HK" gives 2 and "de_DE" gives 1.
     */
    private static int getLanguageType(String currentLanguage) {
        int type = 0;
        if (currentLanguage.contains("en")) {
            type = 1;
        } else if (currentLanguage.contains("zh")) {
            if (currentLanguage.contains("CN")) {
                type = 2;
            } else if (currentLanguage.contains("TW")) {
                type = 3;
            } else {
                type = 2;
            }
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Reads the system-wide configuration through reflection on ActivityManagerNative and returns
     * its locale string, such as "zh_CN". Before reading, it sets userSetLocale on that
     * Configuration. Any reflective failure, such as a missing class, method or field, returns
     * "en".
     */
    public static String getCurrentLocale() {
        String language = "en";
        try {
            Class iActMag = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = iActMag.getMethod("getDefault");
            getDefault.setAccessible(true);
            Object activityManager = getDefault.invoke(iActMag);
            Method getConfiguration = iActMag.getMethod("getConfiguration");
            getConfiguration.setAccessible(true);
            Configuration configuration = (Configuration) getConfiguration.invoke(activityManager);
            Field f = configuration.getClass().getField("userSetLocale");
            f.setBoolean(configuration, true);
            language = configuration.locale.toString();
        } catch (Exception e) {
            e.printStackTrace();
            language = "en";
        }
        return language;
    }

    /**
     * Sensor landscape lets the screen follow either landscape direction. The request is made only
     * when that orientation is not already set.
     */
    public static void setLandscape(Activity activity) {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Below API 23 it returns true without asking LocationManager. From API 23 on, it returns true
     * when either the GPS provider or the network provider is enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean isEnabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = null;
            boolean gpsEnabled = false;
            boolean networkEnabled = false;
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            isEnabled = (gpsEnabled || networkEnabled);
        } else {
            isEnabled = true;
        }
        return isEnabled;
    }

    /**
     * For example, a system locale of "zh_CN" gives type 2. A reflection failure gives "en", which
     * gives 1.
     */
    public static int getCurrentLanguageType() {
        return getLanguageType(getCurrentLocale());
    }

    /**
     * True only when the app is in the foreground and GooApplication.mainScreenShown is set.
     * It does not test connectivity.
     */
    public static boolean isOnline(Context ctx){
        return !MediaUtils.isAppInBackground(ctx) && GooApplication.mainScreenShown;
    }


    /**
     * Below API 23 it always returns true. From API 23 on, it returns false at the first
     * permission that is not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Returns false at the first result that is not PERMISSION_GRANTED. An empty array returns
     * true.
     */
    public static boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
