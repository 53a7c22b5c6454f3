package com.cydavo.cacagoo.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window set-up of the login screens.
 */
public class ViewUtils {

    /**
     * The window shrinks above the soft keyboard, so the screens' layout listeners see it come up.
     */
    public static void setupWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The layout reaches under the status bar, which the screen tints.
     */
    public static void setFullScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
