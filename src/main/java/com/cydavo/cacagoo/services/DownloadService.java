/*
 * Downloads one video from the box at a time and reports its progress. onStartCommand reads the
 * "cur" path and the optional "file_size" extra, asks BoxProtocol to download that path and sets
 * downloading. onFileSizeProgress turns each received size into a percentage and posts
 * DownloadProgressRunnable when the value changes. onEvent ends the download on codes 102, 601 and
 * 602 to 604, and onFinish cancels the transfer and deletes the local file. The public static
 * videoName is cleared whenever a download ends.
 */
package com.cydavo.cacagoo.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.DeviceConnectListener;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.progress.ProgressListener;
import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service implements DeviceConnectListener, ConnectListener, ProgressListener {
    /**
     * Local file name of the current download: the box path with "/" turned into "-". It is empty
     * when no download is running.
     */
    public static String videoName = "";
    boolean downloading = false;
    private Handler handler = new Handler();
    private double fileSize;
    /**
     * Unit code passed to FileUtils.convertSize: 2 when the size string was in KB, and 3 (the
     * default) for MB.
     */
    int sizeUnit = 3;
    /**
     * Last percentage posted, so repeated callbacks with the same value post nothing; -1 forces
     * the first post.
     */
    int lastProgress = -1;

    public void onFinish() {
        this.downloading = false;
        BoxProtocol.cancelTransfer();
        // The local file is the video directory plus videoName, so videoName must still be set
        // here; it is cleared only after the deletion.
        FileUtils.deleteFile(AppSettings.getInstance().getVideoFilePath() + videoName);
        ProgressManager.getInstance().dispatchProgress(100);
        this.lastProgress = -1;
        videoName = "";
    }

    public void onProgress(int percent) {
    }

    public void onFileSizeProgress(int progressTotal) {
        // The received size is converted to the file-size unit before dividing: 12.5 received of a
        // 50 MB file gives 25. Before any size is parsed, fileSize is 0.0, so the double division
        // gives Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
        int progress = (int) ((FileUtils.convertSize(progressTotal, this.sizeUnit) / this.fileSize) * 100.0d);
        Log.e("DownloadService", "fileSizeListener: progress = " + progress);
        if (this.lastProgress != progress) {
            this.lastProgress = progress;
            this.handler.post(new DownloadProgressRunnable(this));
        }
    }

    public void onEvent(int type, int code, Object obj) {
        // Code 102 cancels the transfer and deletes the partial file for any event type.
        if (code == 102 && this.downloading) {
            BoxProtocol.cancelTransfer();
            FileUtils.deleteFile(AppSettings.getInstance().getVideoFilePath() + videoName);
            videoName = "";
            this.downloading = false;
        }
        if (type == 8 && this.downloading) {
            switch (code) {
                case 601:
                    Log.e("DownloadService", "notifyAllActivity: 下载完成");
                    // A successful download keeps its file and only clears the state; codes 602 to
                    // 604 below also cancel the transfer and delete the file.
                    this.handler.post(new DownloadSuccessRunnable(this));
                    videoName = "";
                    this.downloading = false;
                    return;
                case 602:
                case 603:
                case 604:
                    Log.e("DownloadService", "notifyAllActivity:  下载出问题了");
                    ToastUtils.showToast(getResources().getString(R.string.video_download_abnormal));
                    BoxProtocol.cancelTransfer();
                    FileUtils.deleteFile(AppSettings.getInstance().getVideoFilePath() + videoName);
                    videoName = "";
                    this.downloading = false;
                    return;
                default:
                    return;
            }
        }
    }

    public void parseFileSize(String size) {
        // "KB" is checked before "MB". For example, "12.5MB" sets unit 3 and size 12.5. Text with
        // neither suffix leaves both fields unchanged, and a non-numeric remainder makes
        // parseDouble throw NumberFormatException.
        if (size.contains("KB")) {
            this.sizeUnit = 2;
            this.fileSize = Double.parseDouble(size.replace("KB", ""));
        } else if (size.contains("MB")) {
            this.sizeUnit = 3;
            this.fileSize = Double.parseDouble(size.replace("MB", ""));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        Log.e("DownloadService", "onCreate: 开启服务");
        EventBus.getInstance().register(this);
        ProgressManager.getInstance().addListener(this);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second request while a download is running only shows a toast, and the new path is
        // dropped.
        if (!this.downloading) {
            if (intent != null) {
                String cur = intent.getStringExtra("cur");
                if (!TextUtils.isEmpty(cur)) {
                    BoxProtocol.setProgressListener(this);
                    ToastUtils.showToast(R.string.start_download_video);
                    List<String> paths = new ArrayList<>();
                    paths.add(cur);
                    BoxProtocol.downloadVideos(paths);
                    // For example, "a/b/c.mp4" becomes "a-b-c.mp4".
                    videoName = cur.replace("/", "-");
                    Log.e("DownloadService", "onStartCommand: cur = " + cur + " videoName  = " + videoName);
                    this.downloading = true;
                    String fileSize = intent.getStringExtra("file_size");
                    if (!TextUtils.isEmpty(fileSize)) {
                        parseFileSize(fileSize);
                    }
                }
            }
        } else {
            ToastUtils.showToast(R.string.dvr_download_single);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        Log.e("DownloadService", "onDestroy: 停止自己+++++++++++++++++++++++++++++++++++++++++++++++++++++");
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        ProgressManager.getInstance().removeListener(this);
    }
}
