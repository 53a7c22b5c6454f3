package com.valrira.smarteye.utils;

/**
 * The box's recording and auto-photo state as it last reported it (domains 1 and 3), and the
 * phone address the live stream goes to. Each value is kept once, whatever name the screens read
 * it under.
 */
public class CameraSettings {
    private static CameraSettings instance = null;

    private boolean recording;
    private boolean sdPresent;
    private boolean autoPic;
    private int intervalIndex;
    private int totalIndex;
    private boolean videoRecording;
    private boolean launchVideo;
    private String capturePath;

    public static synchronized CameraSettings getInstance() {
        if (instance == null) {
            instance = new CameraSettings();
        }
        return instance;
    }

    public void setAutoRecord(boolean on) {
        recording = on;
    }

    public void setRecordOn(boolean on) {
        recording = on;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isRecordOn() {
        return recording;
    }

    public void setMicEnabled(boolean present) {
        sdPresent = present;
    }

    public boolean getDeviceState() {
        return sdPresent;
    }

    public void setAutoPhoto(boolean on) {
        autoPic = on;
    }

    public void setAutoPicOn(boolean on) {
        autoPic = on;
    }

    public boolean isAutoPicOn() {
        return autoPic;
    }

    public boolean isAutoPicOpen() {
        return autoPic;
    }

    public boolean isAutoPicRunning() {
        return autoPic;
    }

    public boolean getIsOpenAutoPic() {
        return autoPic;
    }

    public void setTimeInterval(byte index) {
        intervalIndex = index;
    }

    public int getAutoPicInterval() {
        return intervalIndex;
    }

    public int getIntervalIndex() {
        return intervalIndex;
    }

    public void setTimeLong(byte index) {
        totalIndex = index;
    }

    public int getAutoPicTotal() {
        return totalIndex;
    }

    public int getTotalIndex() {
        return totalIndex;
    }

    public void setLdwSensitive(boolean on) {
        videoRecording = on;
    }

    public boolean isVideoRecording() {
        return videoRecording;
    }

    public boolean isVideoRecordingOn() {
        return videoRecording;
    }

    public void setFcwSensitive(boolean on) {
        launchVideo = on;
    }

    public boolean isLaunchVideo() {
        return launchVideo;
    }

    public boolean isLaunchVideoOn() {
        return launchVideo;
    }

    public void setDeviceIp(String ip) {
        capturePath = ip;
    }

    public void setStoragePath(String ip) {
        capturePath = ip;
    }

    public String getCapturePath() {
        return capturePath;
    }

    /**
     * The values live in memory only, so there is nothing to reload or write back.
     */
    public void refresh() {
    }

    public void update() {
    }
}
