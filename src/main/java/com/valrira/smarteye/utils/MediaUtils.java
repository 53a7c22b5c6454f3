/*
 * Gathers UI helpers and media listing. The UI helpers cover status bar height, a blinking alpha
 * animation, chronometer start and stop, and a background check. The listing methods share
 * listFiles and one file name rule: a name split on "-" must give three parts. Characters 0–3 and
 * 4–5 of the first part and the whole second part, joined by hyphens, form the date string, so
 * dates from listRecordDates can be passed back to listPictures or listVideos. formatDuration and
 * padTwo turn a second count into clock text.
 */
package com.valrira.smarteye.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;

import com.valrira.smarteye.entity.PicEntity;
import com.valrira.smarteye.entity.VideoEntity;
import com.cydavo.cacagoo.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MediaUtils {

	// 获取顶部状态栏高度
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// 获取状态栏高度
		int statusBarHeight = frame.top;
		// A top of 0 falls back to reading the status_bar_height id from the platform's internal
		// dimen class by reflection. If any listed exception is thrown, the method returns 0.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				// The field's value is a resource id, parsed from its string form before being
				// looked up as a pixel size.
				int resourceId = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = activity.getResources()
						.getDimensionPixelSize(resourceId);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	public static void startBlink(View v) {
		if (v != null) {
			// Fades from full to 40% opacity over one second, linearly. RESTART jumps back to full
			// opacity on each cycle, and INFINITE keeps it going until stopBlink clears it. A null
			// view is ignored.
			Animation anim = new AlphaAnimation(1f, 0.4f);
			anim.setDuration(1000);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.RESTART);
			v.startAnimation(anim);
		}
	}

	public static void stopBlink(View v) {
		if (v != null) {
			v.clearAnimation();
		}
	}

	public static void startTimer(Chronometer mChronometer) {
		System.out.println("开始计时----");
		// Setting the base to the current elapsed realtime makes the chronometer count up from
		// zero.
		mChronometer.setBase(SystemClock.elapsedRealtime());
		mChronometer.start();
	}

	public static void startRecordTimer(Chronometer mChronometer) {
		// Besides this log line, the method only restarts the count from zero through startTimer.
		System.out.println("录像时间达到3分钟");
		startTimer(mChronometer);
	}
	
	public static void stopTimer(Chronometer mChronometer) {
		// Resetting the base before stopping makes the shown time go back to zero instead of
		// freezing at the elapsed value.
		mChronometer.setBase(SystemClock.elapsedRealtime());
		mChronometer.stop();
	}

	/**
	 * 判断应用是否在后台运行
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		// No process list yields false, the same answer as for the foreground case.
		if (appProcesses == null || appProcesses.size() == 0)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// Matches the process whose name equals the package name. Any importance other than
			// FOREGROUND counts as background. A package with no matching process also yields
			// false.
			if (appProcess.processName.equals(context.getPackageName())) {
				return appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * 判断数组是否包含某个string
	 * 
	 */
	public static boolean containsString(List<String> list, String str) {
		// Linear scan with equals; an empty list returns false. str and every element must be
		// non-null, since both are dereferenced.
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (str.equals(list.get(i).toString())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 
	 * 列出日期,根据文件夹的文件列出文件
	 */
	public static List<String> listRecordDates(String dir, boolean isPicture) {

		File[] files = listFiles(dir);

		// An unlistable directory gives null rather than an empty list, so callers must check for
		// null.
		if (files == null) {
			return null;
		}
		List<String> dates = new ArrayList<String>();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				String fullPath = file.getPath();
				String fileName = file.getName();
				int lastDot = fullPath.lastIndexOf(".");
				if (lastDot <= 0) {
					continue;
				}
				String ext = fullPath.substring(lastDot);
				// Only paths ending in .jpg for pictures or .ts otherwise, compared
				// case-insensitively, are kept; a path with no dot is skipped.
				String wantedExt = isPicture ? ".jpg" : ".ts";
				if (ext.toLowerCase().equals(wantedExt)) {
					String[] temp = fileName.split("-");
					if (temp.length == 3) {
						// Example: parts "ABCDEF", "GH", "rest" give "ABCD-EF-GH". A first part
						// shorter than six characters throws StringIndexOutOfBoundsException,
						// which the try below does not cover.
						String onlyDate = temp[0].substring(0, 4) + "-"
								+ temp[0].substring(4, 6) + "-" + temp[1];
						try {
							// Keeps each date once, in the order first met in the listing. The
							// membership check is linear, so the pass grows with files times
							// distinct dates.
							if (!containsString(dates, onlyDate)) {
								dates.add(onlyDate);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}

		}
		return dates;
	}

	public static List<PicEntity> listPictures(String date, boolean userPhotoDir) {
		// An empty date returns null, and a null date throws. When nothing matches, the result is
		// an empty list.
		if (date.isEmpty()) {
			return null;
		}

		String picDir;
		// true picks the photo path, false the thumbnail path, both taken from AppSettings.
		if (userPhotoDir) {
			picDir = AppSettings.getInstance().getPhotoFilePath();
		} else {
			picDir = AppSettings.getInstance().getThumbnailFilePath();
		}

		File[] files = listFiles(picDir);
		if (files == null) {
			return null;
		}

		List<PicEntity> pictures = new ArrayList<>();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				String fullPath = file.getPath();
				int lastDot = fullPath.lastIndexOf(".");
				if (lastDot <= 0) {
					continue;
				}
				String ext = fullPath.substring(lastDot);
				if (ext.toLowerCase().equals(".jpg")) {
					String[] temp = file.getName().split("-");
					if (temp.length == 3) {
						String fileDate = temp[0].substring(0, 4) + "-"
								+ temp[0].substring(4, 6) + "-" + temp[1];
						// Joins characters 0–5 of the third part, so "123456.jpg" gives "123456";
						// a third part shorter than six characters throws.
						String fileTime = temp[2].substring(0, 2) + temp[2].substring(2, 4) + temp[2].substring(4,
											6);
						if (date.equals(fileDate)) {
							PicEntity pictureEntity = new PicEntity();
							pictureEntity.setPicPath(file.getPath());
							pictureEntity.setPicTime(fileTime);
							pictureEntity.setPicDate(fileDate);
							pictureEntity.setPicName(file.getName());
							// Every match is fully decoded, so the returned list holds one bitmap
							// in memory per picture for that date.
							Bitmap picBitmap = FileUtils.decodePicture(file
									.getPath());
							// unreadable pictures are deleted
							if(picBitmap == null) {
								FileUtils.deleteFile(picDir
										+ file.getName());
							} else {
								pictureEntity.setPicBitmap(picBitmap);
								pictures.add(pictureEntity);
							}
						}
					}
				}				
			}
		}
		return pictures;
	}

	public static List<VideoEntity> listVideos(String date, boolean userVideoDir) {
		if (date.isEmpty()) {
			return null;
		}

		String videoDir = null;
		if (userVideoDir) {
			// Only the user video directory is listed. With userVideoDir false, null is passed to
			// FileUtils.getDirectory.
			videoDir = AppSettings.getInstance().getVideoFilePath();
		} else {
			videoDir = null;
		}

		File[] files = listFiles(videoDir);
		if (files == null) {
			return null;
		}

		List<VideoEntity> videos = new ArrayList<>();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				String fullPath = file.getPath();
				int lastDot = fullPath.lastIndexOf(".");
				if (lastDot <= 0) {
					continue;
				}
				String ext = fullPath.substring(lastDot);
				// Same name rule as listPictures, but for .ts files; a missing thumbnail is
				// replaced instead of the file being deleted.
				if (ext.toLowerCase().equals(".ts")) {
					String[] temp = file.getName().split("-");
					if (temp.length == 3) {
						String fileDate = temp[0].substring(0, 4) + "-"
								+ temp[0].substring(4, 6) + "-" + temp[1];
						String fileTime = temp[2].substring(0, 2) + temp[2].substring(2, 4) + temp[2].substring(4,
											6);
						if (date.equals(fileDate)) {
							VideoEntity videoEntity = new VideoEntity();
							videoEntity.setVideoPath(file.getPath());
							videoEntity.setVideoTime(fileTime);
							videoEntity.setVideoDate(fileDate);
							videoEntity.setVideoName(file.getName());
							Bitmap videoBitmap = FileUtils.getVideoThumbnail(file
									.getPath());
							if (videoBitmap == null) {
								// The drawable fallback means every listed video carries a bitmap,
								// which VideoEntity.writeToParcel needs.
								videoBitmap = BitmapFactory
										.decodeResource(SmartEyeApplication
												.getAppContext().getResources(),
												R.drawable.version_update_selector);
							}
							videoEntity.setVideoBitmap(videoBitmap);
							// The size text is FileUtils.getStorageSize with argument 3, with "M"
							// appended.
							String sizeText = FileUtils.getStorageSize(file
									.getPath(), 3) + "M";
							videoEntity.setVideoSize(sizeText);
							videos.add(videoEntity);
						}
					}
				}				
			}
		}
		return videos;
	}

	private static File[] listFiles(String dir) {
		// Relies on FileUtils.getDirectory returning a non-null File. File.listFiles returns null
		// when the path is not a readable directory.
		File directory = FileUtils.getDirectory(dir);
		File[] files = directory.listFiles();
		if (files == null) {
			return null;
		}
		return files;
	}

	/**
	 * Pads only 0–9: 7 gives "07", while 12 gives "12" and -3 gives "-3".
	 */
	private static String padTwo(int value) {
		String result = "";
		if ((value >= 0) && (value < 10)) {
			result = "0" + Integer.toString(value);
		} else {
			result = "" + value;
		}
		return result;
	}

	public static String formatDuration(int seconds) {
		String result = "00:00";
		// Zero or negative input gives "00:00". Under an hour the form is mm:ss, so 125 gives
		// "02:05".
		if (seconds <= 0) {
			return result;
		}
		int minutes = seconds / 60; ///转为分钟
		if (minutes < 60) {
			int sec = seconds % 60;
			result = padTwo(minutes) + ":" + padTwo(sec);
		} else {
			int hours = minutes / 60;///转为小时
			// From 3600 seconds on, the form is hh:mm:ss. For 3725, minutes is 62, hours 1,
			// minutes 2, seconds 5, giving "01:02:05". At 360000 seconds and above, hours exceed
			// 99 and the text is capped.
			if (hours > 99) {
				result = "99:59:59";
			} else {
				minutes %= 60;
				int sec = seconds - hours * 3600 - minutes * 60;
				result = padTwo(hours) + ":" + padTwo(minutes) + ":"
						+ padTwo(sec);
			}
		}
		return result;
	}

}
