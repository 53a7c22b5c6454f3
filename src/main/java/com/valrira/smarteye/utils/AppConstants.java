/*
 * Process-wide state: mutable static flags and card directory strings that any code can change,
 * plus fixed storage paths computed once when the class is first used.
 */
package com.valrira.smarteye.utils;

import android.os.Environment;

public class AppConstants {
	public static boolean debugMode = false;
	public static String cardCacheDir;
	public static String cardPhotoDir;
	public static String cardVideoDir;
	public static boolean boxJoinedByApp = false;
	public static boolean isPlaying = false;
	public static boolean isConnected = false;

	public static final String picDir = Environment
			.getExternalStorageDirectory() + "/ExampleCam/files/images/";

	public static final String videoDir = Environment
			.getExternalStorageDirectory() + "/ExampleCam/files/videos/";
	/**
	 * These initializers call getAppContext() and the external cache and files directories when
	 * the class loads. The class must not be touched before the application context exists and
	 * those directories are available, or loading it fails.
	 */
	public static final String cacheImageDir = SmartEyeApplication
			.getAppContext().getExternalCacheDir().getPath() + "/images/";
	public static final String currentRecordDir = SmartEyeApplication
			.getAppContext().getExternalFilesDir(null).getPath()
			+ "/files/current/";

	public static final String continuousDir = SmartEyeApplication
			.getAppContext().getExternalFilesDir(null).getPath()
			+ "/files/Continous/";
	public static boolean boxLinked = false;

	public static String pendingFile = null;

	public static boolean autoMode = false;

}
