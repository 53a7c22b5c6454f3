/*
 * Keeps one lazily created instance over a private SharedPreferences file. That file is opened
 * from the application context when the instance is made. Each getter reads its key with a
 * default, and each setter writes one key with commit, so the value is stored when the setter
 * returns. The account is kept as a Gson JSON string. The language is kept as a follow-system flag
 * plus an id, and getLanguageName derives the update server's code from the id.
 */
package com.cydavo.cacagoo.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydavo.cacagoo.entities.AccountEntity;
import com.google.gson.Gson;
import com.valrira.smarteye.utils.SmartEyeApplication;

import java.util.UUID;

/**
 * The app's own preferences: the account and its session, the language and the screen size.
 */
public class AppSettings {

    private static AppSettings instance = null;
    private final SharedPreferences preferences = SmartEyeApplication.getAppContext().getSharedPreferences("CaCaGooSettings", Context.MODE_PRIVATE);

    public static AppSettings getInstance() {
        // Created on first use; the field initializer calls SmartEyeApplication.getAppContext(),
        // so that context has to exist before the first getInstance.
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public AccountEntity getAccount() {
        // With nothing stored, getString yields null and Gson returns null for it; an empty
        // AccountEntity is then returned, so this method never returns null.
        AccountEntity account = new Gson().fromJson(preferences.getString("Account", null), AccountEntity.class);
        return account != null ? account : new AccountEntity();
    }

    public void setAccount(AccountEntity account) {
        preferences.edit().putString("Account", new Gson().toJson(account)).commit();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("LoggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("LoggedIn", loggedIn).commit();
    }

    /**
     * Whether the app language follows the system's.
     */
    public boolean isLanguageFollowSystem() {
        // Defaults to true, so a fresh install follows the system language until
        // setLanguageFollowSystem(false) is written.
        return preferences.getBoolean("LanguageFollowsSystem", true);
    }

    public void setLanguageFollowSystem(boolean followSystem) {
        preferences.edit().putBoolean("LanguageFollowsSystem", followSystem).commit();
    }

    /**
     * 1 English, 2 simplified Chinese, 3 traditional Chinese (AppUtils.setLanguage).
     */
    public int getLanguageId() {
        return preferences.getInt("LanguageId", 1);
    }

    public void setLanguageId(int languageId) {
        preferences.edit().putInt("LanguageId", languageId).commit();
    }

    /**
     * The language as the update server takes it: "en", "zh_CN" or "zh_TW".
     */
    public String getLanguageName() {
        // Any id other than 2 or 3, including the default 1 and 0, maps to "en"; for example id 3
        // gives "zh_TW".
        switch (getLanguageId()) {
            case 2:
                return "zh_CN";
            case 3:
                return "zh_TW";
            default:
                return "en";
        }
    }

    public int getScreenWidth() {
        // Reads 0 until setScreenWidth has been called.
        return preferences.getInt("ScreenWidth", 0);
    }

    public void setScreenWidth(int width) {
        preferences.edit().putInt("ScreenWidth", width).commit();
    }

    public float getScreenHeight() {
        // Height is stored as a float while width is an int; both read 0 until set.
        return preferences.getFloat("ScreenHeight", 0);
    }

    public void setScreenHeight(float height) {
        preferences.edit().putFloat("ScreenHeight", height).commit();
    }

    /**
     * An id made once for this installation, sent as the "imei" header.
     */
    public String getDeviceId() {
        String deviceId = preferences.getString("DeviceId", null);
        // The first call generates a random UUID and saves it; later calls return the same string
        // until the preferences are cleared.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("DeviceId", deviceId).commit();
        }
        return deviceId;
    }
}
