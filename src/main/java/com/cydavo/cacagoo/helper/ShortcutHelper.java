/*
 * Builds an install-shortcut broadcast carrying the app's name, launcher icon and launch intent,
 * and sends it through the activity so that a launcher handling that action can add the shortcut.
 */
package com.cydavo.cacagoo.helper;

import android.app.Activity;
import android.content.Intent;

import com.cydavo.cacagoo.R;

/**
 * Puts a shortcut to the app's launcher screen on the home screen.
 */
public class ShortcutHelper {

    public static void createShortcut(Activity activity) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // that null is what EXTRA_SHORTCUT_INTENT then carries.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // Asks the launcher not to add the shortcut again if one already exists.
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
    }
}
