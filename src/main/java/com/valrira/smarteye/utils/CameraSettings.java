package com.valrira.smarteye.utils;

/**
 * The box's recording and auto-photo state as it last reported it (domains 1 and 3), and the
 * phone address the live stream goes to.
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
    private String phoneIp;

    public static synchronized CameraSettings getInstance() {
        if (instance == null) {
            instance = new CameraSettings();
        }
        return instance;
    }

    public void setRecording(boolean on) {
        recording = on;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setSdPresent(boolean present) {
        sdPresent = present;
    }

    public boolean isSdPresent() {
        return sdPresent;
    }

    public void setAutoPicOn(boolean on) {
        autoPic = on;
    }

    public boolean isAutoPicOn() {
        return autoPic;
    }

    public void setIntervalIndex(byte index) {
        intervalIndex = index;
    }

    public int getIntervalIndex() {
        return intervalIndex;
    }

    public void setTotalIndex(byte index) {
        totalIndex = index;
    }

    public int getTotalIndex() {
        return totalIndex;
    }

    public void setVideoRecording(boolean on) {
        videoRecording = on;
    }

    public boolean isVideoRecording() {
        return videoRecording;
    }

    public void setLaunchVideo(boolean on) {
        launchVideo = on;
    }

    public boolean isLaunchVideo() {
        return launchVideo;
    }

    public void setPhoneIp(String ip) {
        phoneIp = ip;
    }

    public String getPhoneIp() {
        return phoneIp;
    }

    /**
     * The values live in memory only, so there is nothing to reload or write back.
     */
    public void refresh() {
    }

    public void update() {
    }
}
