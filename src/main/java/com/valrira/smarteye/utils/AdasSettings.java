/*
 * Holds one process-wide set of ADAS values behind a lazily created singleton. Each value is a
 * plain field with a setter and a getter. Several getters go by other names than their setters:
 * getCollideSensitivity and getCollideSpeed read the FCW values, isTrajectorySoundEnabled the LDW
 * sound, isSpeedCarSoundEnabled the low sound and isFunctionEnabled the ADAS switch. Only
 * getInstance is synchronized; the setters and getters take no lock.
 */
package com.valrira.smarteye.utils;

/**
 * The box's ADAS settings as it last reported them (domain 2). BoxProtocol writes them, the ADAS
 * screens read them.
 */
public class AdasSettings {
    /**
     * Created on the first getInstance call and never reset, so every caller shares the same
     * values for the life of the process.
     */
    private static AdasSettings instance = null;

    /**
     * Until a setter runs, the booleans read false and the ints read 0, except the three fields
     * given explicit starting values.
     */
    private boolean adasEnabled;
    private boolean calibrationLine;
    private boolean adasSilence;
    private boolean adasRemind;
    private boolean analogueMode;
    private int analogueSpeed;
    // The LDW and FCW screens check their sensitivity button by the level - 1, so the levels start
    // in 1..3, at the middle one.
    private int ldwSensitivity = 2;
    private int ldwSpeed;
    private int fcwSensitivity = 2;
    private int fcwSpeed;
    private int soundVolume;
    private boolean ldwSound;
    private boolean fcwSound;
    private boolean lowSound;
    // The calibration screen picks its car type button by getCarType() - 1, so it starts at 1.
    private int carType = 1;
    /**
     * Calibration geometry kept as plain ints; no unit or range is applied here.
     */
    private int cameraHeight;
    private int carWidth;
    private int cameraDistance;
    private int hoodline;
    private int vanishline;
    private int verticalLine;

    /**
     * Synchronized so that two threads making the first call still get one shared instance rather
     * than two.
     */
    public static synchronized AdasSettings getInstance() {
        if (instance == null) {
            instance = new AdasSettings();
        }
        return instance;
    }

    public void setAdasEnabled(boolean enabled) {
        adasEnabled = enabled;
    }

    public boolean isFunctionEnabled() {
        return adasEnabled;
    }

    public void setCalibrationLine(boolean voice) {
        calibrationLine = voice;
    }

    public boolean isCalibrationLineEnabled() {
        return calibrationLine;
    }

    public void setAdasSilence(boolean silence) {
        adasSilence = silence;
    }

    public boolean isSilenceEnabled() {
        return adasSilence;
    }

    public void setAdasRemind(boolean remind) {
        adasRemind = remind;
    }

    public boolean isVoiceRemindEnabled() {
        return adasRemind;
    }

    public void setAnalogueMode(boolean record) {
        analogueMode = record;
    }

    public boolean isAnalogueModeEnabled() {
        return analogueMode;
    }

    public void setAnalogueSpeed(int speed) {
        analogueSpeed = speed;
    }

    public int getAnalogueSpeed() {
        return analogueSpeed;
    }

    /**
     * Stored unchecked; the LDW screen's level - 1 lookup needs the value in 1..3.
     */
    public void setLdwSensitivity(int sensitivity) {
        ldwSensitivity = sensitivity;
    }

    public int getLdwSensitivity() {
        return ldwSensitivity;
    }

    public void setLdwSpeed(int speed) {
        ldwSpeed = speed;
    }

    public int getLdwSpeed() {
        return ldwSpeed;
    }

    /**
     * Stored unchecked; the FCW screen's level - 1 lookup needs the value in 1..3.
     */
    public void setFcwSensitivity(int sensitivity) {
        fcwSensitivity = sensitivity;
    }

    public int getCollideSensitivity() {
        return fcwSensitivity;
    }

    public void setFcwSpeed(int speed) {
        fcwSpeed = speed;
    }

    public int getCollideSpeed() {
        return fcwSpeed;
    }

    public void setSoundVolume(int size) {
        soundVolume = size;
    }

    public int getSoundVolume() {
        return soundVolume;
    }

    public void setLdwSound(boolean sound) {
        ldwSound = sound;
    }

    public boolean isTrajectorySoundEnabled() {
        return ldwSound;
    }

    public void setFcwSound(boolean sound) {
        fcwSound = sound;
    }

    public boolean isCollideSoundEnabled() {
        return fcwSound;
    }

    public void setLowSound(boolean sound) {
        lowSound = sound;
    }

    public boolean isSpeedCarSoundEnabled() {
        return lowSound;
    }

    /**
     * Stored unchecked; for the calibration screen's getCarType() - 1 lookup to pick a button, the
     * value must be 1 or more.
     */
    public void setCarType(int position) {
        carType = position;
    }

    public int getCarType() {
        return carType;
    }

    public void setCameraHeight(int height) {
        cameraHeight = height;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    public void setCarWidth(int width) {
        carWidth = width;
    }

    public int getCarWidth() {
        return carWidth;
    }

    public void setCameraDistance(int offset) {
        cameraDistance = offset;
    }

    public int getCameraDistance() {
        return cameraDistance;
    }

    public void setHoodline(int value) {
        hoodline = value;
    }

    public int getHoodline() {
        return hoodline;
    }

    public void setVanishline(int value) {
        vanishline = value;
    }

    public int getVanishline() {
        return vanishline;
    }

    public void setVerticalLine(int value) {
        verticalLine = value;
    }

    public int getVerticalLine() {
        return verticalLine;
    }
}
