/*
 * Persists device, screen, storage, video-output and Wi-Fi values in one private SharedPreferences
 * file and reads them back with fixed defaults. Callers share one lazily created instance. Its
 * preferences handle is opened from the application context when that instance is built, so the
 * Application must already have run onCreate. Each setter opens an editor, writes one key and
 * commits it; each getter reads the same key and falls back to a default when nothing was stored.
 */
package com.valrira.smarteye.utils;

import android.content.SharedPreferences;

/**
 * 功能：SharedPreferences(存储和读取说明)
 *
 */
public class AppSettings {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static AppSettings instance = null;
    String preferencesName = "WisdomEyeConfig";
    /**
     * Mode 0 is MODE_PRIVATE. This initializer runs during construction, so getAppContext must
     * already return a non-null context or construction throws.
     */
    SharedPreferences preferences = SmartEyeApplication.getAppContext().getSharedPreferences(preferencesName, 0);

    /**
     * Because of the null check, only the first call builds the object and opens the preferences
     * file.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void setScreenHeight(int height) {
        // commit writes to storage before returning, so a getter called right after this setter
        // sees the new value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ScreenHeight", height);
        editor.commit();
    }

    public void setVersionInfo(String version) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SmartEyeVersionInfo", version);
        editor.commit();
    }

    public void setConnected(boolean isConnect) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsConnectSmarteeye", isConnect);
        editor.commit();
    }

    /**
     * Returns 0 when no height was ever stored.
     */
    public int getScreenHeight() {
        return this.preferences.getInt("ScreenHeight", 0);
    }

    public void setScreenWidth(int width) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ScreenWidth", width);
        editor.commit();
    }

    public void setStorageSize(String size) {
        SharedPreferences.Editor editor = preferences.edit();
        // The key spelling must match the one in getStorageSize exactly, because the setter and
        // the getter share it as written.
        editor.putString("SamrtEyeStorageSize", size);
        editor.commit();
    }

    public void setFileInternalStorage(boolean isSd) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the flag exactly as passed; isFileInternalStorage reads it back with true as its
        // default.
        editor.putBoolean("FileIsInternalStorage", isSd);
        editor.commit();
    }

    public int getScreenWidth() {
        return this.preferences.getInt("ScreenWidth", 0);
    }

    public void setScreenTimeStateHeight(int Height) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ScreenTimeStateHeight", Height);
        editor.commit();
    }

    public void setPhotoFilePath(String path) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("photoFilePath", path);
        editor.commit();
    }

    public void setMemoryFull(boolean memoryFull) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsMemoryFull", memoryFull);
        editor.commit();
    }

    public int getScreenTimeStateHeight() {
        return this.preferences.getInt("ScreenTimeStateHeight", 0);
    }

    public void setVideoOutFlag(int flag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("VideoOutFlag", flag);
        editor.commit();
    }

    public void setVideoFilePath(String video) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("videoFilePath", video);
        editor.commit();
    }

    public void setExistGps(boolean existGps) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsExistGPS", existGps);
        editor.commit();
    }

    public String getStorageSize() {
        // When nothing was stored, this returns the literal text "null null", not a Java null, so
        // callers always get a non-null string.
        return this.preferences.getString("SamrtEyeStorageSize", "null null");
    }

    public void setVideoOutLight(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("VideoOutLight", value);
        editor.commit();
    }

    public void setThumbnailFilePath(String path) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("thumbnailFilePath", path);
        editor.commit();
    }

    public void setExistGpsLocation(boolean existGpsLocation) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsExistGPSLocation", existGpsLocation);
        editor.commit();
    }

    public String getPhotoFilePath() {
        // Paths fall back to directory constants in AppConstants until a path has been stored, so
        // a fresh install yields those directories.
        return this.preferences.getString("photoFilePath", AppConstants.picDir);
    }

    public void setVideoOutRatio(int ratio) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("VideoOutRatio", ratio);
        editor.commit();
    }

    public String getVideoFilePath() {
        return this.preferences.getString("videoFilePath", AppConstants.videoDir);
    }

    public void setVideoOutSatur(int satur) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("VideoOutSatur", satur);
        editor.commit();
    }

    public String getThumbnailFilePath() {
        return this.preferences.getString("thumbnailFilePath", AppConstants.cacheImageDir);
    }

    public void setVideoOutHue(int hue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("VideoOutHue", hue);
        editor.commit();
    }

    public String getCurrentLogPath() {
        return this.preferences.getString("CurrentLogPath", AppConstants.currentRecordDir);
    }

    public void setBoxLanguage(int lang) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("boxLanguage", lang);
        editor.commit();
    }

    public String getContinousLogPath() {
        return this.preferences.getString("ContinousLogPath", AppConstants.continuousDir);
    }

    public void setOriginalNetWorkId(int networkId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("OriginalNetWorkID", networkId);
        editor.commit();
    }

    public int getVideoOutFlag() {
        // The flag defaults to 0, while the four tuning values below each default to 50 when
        // unset.
        return this.preferences.getInt("VideoOutFlag", 0);
    }

    public int getVideoOutLight() {
        return this.preferences.getInt("VideoOutLight", 50);
    }

    public int getVideoOutRatio() {
        return this.preferences.getInt("VideoOutRatio", 50);
    }

    public int getVideoOutSatur() {
        return this.preferences.getInt("VideoOutSatur", 50);
    }

    public int getVideoOutHue() {
        return this.preferences.getInt("VideoOutHue", 50);
    }

    public boolean isFileInternalStorage() {
        // Defaults to true, unlike the other three boolean flags below, which default to false.
        return this.preferences.getBoolean("FileIsInternalStorage", true);
    }

    public boolean isMemoryFull() {
        return this.preferences.getBoolean("IsMemoryFull", false);
    }

    public boolean isExistGps() {
        return this.preferences.getBoolean("IsExistGPS", false);
    }

    public boolean isExistGpsLocation() {
        return this.preferences.getBoolean("IsExistGPSLocation", false);
    }

    public int getOriginalNetWorkId() {
        // -1 marks that no original network id was saved; WifiConnector.removeYhapNetwork checks
        // for it before re-enabling a network.
        return this.preferences.getInt("OriginalNetWorkID", -1);
    }

}
