package com.cydavo.util;

import com.valrira.smarteye.utils.SmartEyeApplication;

import java.io.File;

/**
 * Folders of the app.
 */
public class AppDirectories {

    /**
     * The app's cache folder, under which the image cache lives.
     */
    public static File getCacheDirectory() {
        return SmartEyeApplication.getAppContext().getCacheDir();
    }
}
