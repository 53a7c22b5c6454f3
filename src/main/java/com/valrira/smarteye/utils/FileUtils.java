package com.valrira.smarteye.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import com.cydavo.cacagoo.ui.ProgressDoneListener;

import java.io.File;
import java.io.IOException;

/**
 * Local files of the app: the folders the box's photos, thumbnails and videos land in, their
 * sizes and pictures. Size units: 1 bytes, 2 KB, 3 MB, 4 GB.
 */
public class FileUtils {
    private static ProgressDoneListener listener;

    /**
     * The screen that shows the folders' sizes; it is told each time a file is created for the box's data.
     */
    public static void registerListener(ProgressDoneListener doneListener) {
        listener = doneListener;
    }

    /**
     * Creates the folder if needed and a new empty file in it (an older file of that name is
     * replaced, as the box's data is appended to it).
     */
    public static File createFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        file.delete();
        file.createNewFile();
        if (listener != null) {
            listener.onDone();
        }
        return file;
    }

    public static void createDir(String dir) {
        new File(dir).mkdirs();
    }

    /**
     * Makes the folders a photo from the box lands in.
     */
    public static void prepare(Context context) {
        createDir(AppSettings.getInstance().getPhotoFilePath());
        createDir(AppSettings.getInstance().getThumbnailFilePath());
    }

    /**
     * Formats the folder: empties it, and tells whether it is empty now.
     */
    public static boolean formatDir(String dir) {
        deleteFiles(dir);
        String[] left = new File(dir).list();
        return left == null || left.length == 0;
    }

    public static File getDirectory(String dir) {
        return new File(dir);
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Empties the folder; the folder itself stays.
     */
    public static void deleteFiles(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The size of a file, or of everything in a folder, in the given unit.
     */
    public static double getStorageSize(String path, int unit) {
        return convertSize(sizeOf(new File(path)), unit);
    }

    public static double getFreeStorage(String path, int unit) {
        return convertSize(new File(path).getUsableSpace(), unit);
    }

    public static double convertSize(long bytes, int unit) {
        double size = bytes;
        for (int i = 1; i < unit; i++) {
            size /= 1024;
        }
        return Math.round(size * 100) / 100.0;
    }

    private static long sizeOf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * The phone's own storage ("internal") and a removable card ("external"); sizes in GB.
     */
    public static boolean isInternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getInternalFreeSize() {
        return getFreeStorage(Environment.getExternalStorageDirectory().getPath(), 4) + "G";
    }

    public static String getInternalTotalSize() {
        return convertSize(Environment.getExternalStorageDirectory().getTotalSpace(), 4) + "G";
    }

    /**
     * The app's folder on the removable card (its files/ and cache/ lie in it), or null without one.
     */
    public static String getExternalRootPath() {
        File[] dirs = SmartEyeApplication.getAppContext().getExternalFilesDirs(null);
        return dirs.length > 1 && dirs[1] != null ? dirs[1].getParent() : null;
    }

    public static boolean isExternalStorageAvailable() {
        return getExternalRootPath() != null;
    }

    public static String getExternalFreeSize() {
        return getFreeStorage(getExternalRootPath(), 4) + "G";
    }

    public static String getExternalTotalSize() {
        return convertSize(new File(getExternalRootPath()).getTotalSpace(), 4) + "G";
    }

    public static Bitmap decodePicture(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
