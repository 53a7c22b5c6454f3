/*
 * Runs one multipurpose progress and prompt dialog: a single inflated layout holds every panel,
 * and the type set before creation picks which panel shows and how it may close. BoxProtocol
 * transfer callbacks only store numbers and post coalesced messages to ProgressHandler, which
 * updates the text on the handler's thread. Clicks go to OpenApClickListener, DeleteClickListener
 * or this class, and each reads the dialogType and listeners held here at click time. The
 * format-progress type starts a Timer whose FormatPollTask polls storage and closes the dialog.
 * Callers must set the type, and any listener the chosen type calls, before the view is created.
 */
package com.cydavo.cacagoo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.DeviceConnectListener;
import com.valrira.smarteye.connect.ProgressListener;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.FileUtils;
import com.valrira.smarteye.utils.WifiConnector;
import com.cydavo.cacagoo.R;

import java.util.Timer;

public class DialogHandler extends DialogFragment implements OnKeyListener, OnClickListener,
        ProgressListener, DeviceConnectListener
{
    /**
     * Type codes for setDialogType. OpenApClickListener matches 7, 8, 9 and 12 as literals, so a
     * change here must be made there too.
     */
    public final int dialogDownload = 1;
    /**
     * The codes are instance fields, but being final and set from literals makes them compile-time
     * constants, which is what lets the switch statements in applyDialogType and isStorageReady
     * use them as case labels.
     */
    public final int dialogPreviewLoading = 4;
    public final int dialogDataLoading = 5;
    public final int dialogDeletePhoto = 7;
    public final int dialogDeleteVideo = 8;
    public final int dialogFormatStorage = 9;
    public final int dialogFormatProgress = 10;
    public final int dialogDownloadCancel = 11;
    public final int dialogSwitchMode = 12;
    public final int dialogDeleteProgress = 13;
    public final int dialogPreviewPic = 14;
    public final int dialogFormatRunning = 15;
    public final int dialogUpgrade = 16;
    public final int dialogDeleteConfirm = 17;
    public final int dialogCancelDownload = 18;

    /**
     * Null until the first onCreateView, which builds a new WifiConnector over the application's
     * WifiManager each time the view is created.
     */
    public WifiConnector wifiConnector = null;

    /**
     * All panels live in the one loading_layout. applyDialogType sets at most one of them VISIBLE
     * and never hides any, so the layout's own defaults decide the rest.
     */
    LinearLayout previewLoadingDialog;
    RelativeLayout previewPicDialog;
    LinearLayout fileHandlerDialog;
    LinearLayout fileDeleteDialog;
    LinearLayout fileDataLoadingDialog;
    LinearLayout downloadLayout;
    LinearLayout openApDialog;
    private LinearLayout upgradeHandlerLayout;

    TextView downloadSizeText;// 下载大小
    TextView downloadCancelText;// 下载取消
    TextView fileDataLoadingText;// 加载文件数据文件数/总数
    TextView fileHandlerText;// 处理显示文件
    /**
     * titleText and messageText fill the panel DeleteClickListener serves, for types 17 and 18;
     * apMessageText fills the prompt panel OpenApClickListener serves, for 7, 8, 9 and 12.
     */
    TextView messageText;
    TextView titleText;// 标题
    TextView apMessageText;

    Button openApConfirmButton;
    Button openApCancelButton;

    /**
     * Stays -1 until setDialogType is called. No case in applyDialogType matches -1, so no panel is
     * made visible.
     */
    int dialogType = -1;
    /**
     * Only dialogDeletePhoto or dialogDeleteVideo can make isStorageReady true. Any other value
     * keeps the format poll running until the fragment is destroyed.
     */
    int formatType = -1;
    int bytesDone = 0;
    int progressPercent = 0;
    int sizeUnit = 3;// 2 = KB, 3 = MB
    int fileCountSum = 0;// 文件总数
    int curFileNumber = 0;// 当前文件序号

    /**
     * Set only by parseSize, with sizeStep one hundredth of totalSize; both stay 0.0 until it
     * runs.
     */
    double totalSize;
    double sizeStep;

    String fileName;

    /**
     * OpenApClickListener calls apListener and actionListener, and FormatPollTask calls
     * doneListener, all without a null check, so each must be set for the types that reach it;
     * only confirmListener is checked.
     */
    ApDialogListener apListener;
    ProgressDoneListener doneListener;
    ConfirmListener confirmListener;
    DialogActionListener actionListener;
    WifiManager wifiManager;
    /**
     * Created only for dialogFormatProgress; FormatPollTask cancels and clears it on success,
     * otherwise onDestroy cancels it.
     */
    Timer timer;

    /**
     * Must run before applyDialogType, which writes into these views. The listener fields wired
     * here are field initializers, so they already exist; the two delete buttons are wired but not
     * kept.
     */
    private void bindViews(View view)
    {
        openApDialog = view.findViewById(R.id.open_ap_dialog);
        apMessageText = view.findViewById(R.id.ap_dialog_message);
        openApCancelButton = view.findViewById(R.id.open_ap_cancel);
        openApConfirmButton = view.findViewById(R.id.open_ap_confirm);
        previewLoadingDialog = view.findViewById(R.id.preview_loading_dialog);
        fileDataLoadingDialog = view.findViewById(R.id.file_data_loading_dialog);
        fileDataLoadingText = view.findViewById(R.id.file_data_loading_message);

        openApCancelButton.setOnClickListener(apButtonListener);
        openApConfirmButton.setOnClickListener(apButtonListener);

        downloadLayout = view.findViewById(R.id.video_file_download);
        downloadSizeText = view.findViewById(R.id.file_download_size);
        downloadCancelText = view.findViewById(R.id.file_download_cancel);
        downloadCancelText.setOnClickListener(this);

        fileHandlerDialog = view.findViewById(R.id.file_handler_dialog);
        fileHandlerText = view.findViewById(R.id.file_handler_message_dialog);
        previewPicDialog = view.findViewById(R.id.preview_pic_dialog);

        upgradeHandlerLayout = view.findViewById(R.id.ll_upgrade_handler);

        fileDeleteDialog = view.findViewById(R.id.file_delete);
        titleText = view.findViewById(R.id.tv_title_info);
        messageText = view.findViewById(R.id.tv_message);
        view.findViewById(R.id.delete_cancel).setOnClickListener(deleteButtonListener);
        view.findViewById(R.id.delete_confirm).setOnClickListener(deleteButtonListener);
    }

    /**
     * Runs once, from onCreateView, so a later setDialogType changes click and key handling but
     * not the panel. setCancelable(false) stops both back and outside-touch cancel; types that
     * only disable outside touch can still be closed by back, since onKey returns false for them.
     */
    private void applyDialogType(int type)
    {
        switch (type)
        {
            case dialogDownload:// 下载进度
                setCancelable(false);
                fileHandlerDialog.setVisibility(View.VISIBLE);
                fileHandlerText.setText(getResources().getString(R.string.photo_download_ing));
                break;
            case dialogUpgrade:// 升级
                setCancelable(false);
                upgradeHandlerLayout.setVisibility(View.VISIBLE);
                break;

            case dialogDownloadCancel:
                setCancelable(false);
                downloadLayout.setVisibility(View.VISIBLE);
                break;
            // Reuses the delete panel, so its buttons go to DeleteClickListener and confirm runs
            // confirmListener before closing.
            case dialogCancelDownload:// 取消下载
                fileDeleteDialog.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.prompt));
                messageText.setText(getResources().getString(R.string.cancel_download));
                break;

            case dialogPreviewLoading:// 两秒后自动关闭
                setCancelable(false);
                previewLoadingDialog.setVisibility(View.VISIBLE);
                // Message 0 calls dismiss() through ProgressHandler after 2000 ms, but only if the
                // Dialog still exists.
                progressHandler.sendEmptyMessageDelayed(0, 2000);
                break;
            case dialogDataLoading:// 加载文件数据，提示加载个数
                fileDataLoadingDialog.setVisibility(View.VISIBLE);
                break;
            case dialogDeletePhoto:// 删除照片提示
                openApDialog.setVisibility(View.VISIBLE);
                apMessageText.setText(getResources().getString(R.string.photo_delete));
                break;
            case dialogDeleteVideo:// 删除视频提示
                openApDialog.setVisibility(View.VISIBLE);
                apMessageText.setText(getResources().getString(R.string.video_delete));
                break;
            case dialogFormatStorage:// 格式化提示
                openApDialog.setVisibility(View.VISIBLE);
                apMessageText.setText(getResources().getString(R.string.other_formatting));
                break;
            case dialogFormatProgress:// 格式化中，轮询存储状态
                fileHandlerDialog.setVisibility(View.VISIBLE);
                fileHandlerText.setText(getResources().getString(R.string.other_formatting_ing));
                // The first poll runs 500 ms after the view is built, then every 1000 ms on the
                // Timer's own thread, until isStorageReady returns true or the timer is cancelled.
                timer = new Timer();
                timer.schedule(new FormatPollTask(this), 500, 1000);
                break;

            case dialogSwitchMode:// 切换模式
                getDialog().setCanceledOnTouchOutside(false);
                openApDialog.setVisibility(View.VISIBLE);
                apMessageText.setText(getResources().getString(R.string.set_config_switch_mode));
                break;
            case dialogDeleteProgress:// 正在删除文件
                getDialog().setCanceledOnTouchOutside(false);
                fileHandlerDialog.setVisibility(View.VISIBLE);
                fileHandlerText.setText(getResources().getString(R.string.other_delete_ing));
                break;
            case dialogPreviewPic:// 预览图片
                setCancelable(false);
                previewPicDialog.setVisibility(View.VISIBLE);
                break;
            case dialogFormatRunning:// 格式化存储卡
                getDialog().setCanceledOnTouchOutside(false);
                fileHandlerDialog.setVisibility(View.VISIBLE);
                fileHandlerText.setText(getResources().getString(R.string.other_formatting_ing));
                break;
            case dialogDeleteConfirm:// 删除提示
                fileDeleteDialog.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.delete));
                messageText.setText(getResources().getString(R.string.delete_message));
                break;
        }
    }

    /**
     * Package-visible for FormatPollTask, which calls it once per poll. It passes the photo or
     * video path from AppSettings to FileUtils.formatDir and returns that result unchanged; other
     * types skip the call.
     */
    final boolean isStorageReady(int type)
    {
        boolean ready = false;
        switch (type)
        {
            case dialogDeletePhoto:
                ready = FileUtils.formatDir(AppSettings.getInstance().getPhotoFilePath());
                break;
            case dialogDeleteVideo:
                ready = FileUtils.formatDir(AppSettings.getInstance().getVideoFilePath());
                break;
        }
        return ready;
    }

    @Override
    public void onFileSizeProgress(int bytes)
    {
        // The value is stored before posting, and any queued message 1 is dropped first, so at
        // most one is pending. ProgressHandler reads the field when it runs, so a burst of
        // callbacks becomes one redraw of the newest value.
        this.bytesDone = bytes;
        progressHandler.removeMessages(1);
        progressHandler.sendEmptyMessage(1);
    }

    /**
     * Same coalescing as onFileSizeProgress, using message 2.
     */
    @Override
    public void onFileCount(int curFile, int fileCount)
    {
        this.curFileNumber = curFile;
        this.fileCountSum = fileCount;
        progressHandler.removeMessages(2);
        progressHandler.sendEmptyMessage(2);
    }

    public void setApListener(ApDialogListener apListener)
    {
        this.apListener = apListener;
    }

    public void setDoneListener(ProgressDoneListener doneListener)
    {
        this.doneListener = doneListener;
    }

    public void setActionListener(DialogActionListener actionListener)
    {
        this.actionListener = actionListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    /**
     * KB is tested before MB. For "12.5MB": sizeUnit 3, totalSize 12.5, sizeStep 0.125. With
     * neither suffix, unit and total keep their earlier values but sizeStep is still recomputed. A
     * null string or a non-numeric remainder throws.
     */
    public void parseSize(String size)
    {
        if (size.contains("KB"))
        {
            sizeUnit = 2;
            totalSize = Double.parseDouble(size.replace("KB", ""));
        }
        else if (size.contains("MB"))
        {
            sizeUnit = 3;
            totalSize = Double.parseDouble(size.replace("MB", ""));
        }
        sizeStep = totalSize / 100;
    }

    /**
     * Call before the view and dialog exist: the type is applied only in onCreateView, and
     * setStyle affects only a dialog not yet created.
     */
    public void setDialogType(int type)
    {
        this.dialogType = type;
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    /**
     * Joined to the video path with no separator added when a download is cancelled.
     */
    public void setFileName(String name)
    {
        fileName = name;
    }

    /**
     * FormatPollTask reads formatType on every poll, so a value set after the dialog opens is
     * still used.
     */
    public void setFormatType(int formatType)
    {
        this.formatType = formatType;
    }

    /**
     * Handler's no-argument constructor binds to the looper of the thread constructing this
     * fragment, so every ProgressHandler message, including the delayed dismiss, is handled there.
     */
    Handler progressHandler = new ProgressHandler(this);

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.file_download_cancel:
                // The transfer is cancelled before its file is deleted, and the file is always
                // looked up under the video path.
                BoxProtocol.cancelTransfer();
                FileUtils.deleteFile(AppSettings.getInstance().getVideoFilePath()
                        + fileName);
                dismiss();
                break;
        }
    }

    OnClickListener apButtonListener = new OpenApClickListener(this);

    OnClickListener deleteButtonListener = new DeleteClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Must come before the content view is set, which DialogFragment does with the view
        // returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.loading_layout, container);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        wifiConnector = new WifiConnector(wifiManager);
        bindViews(layout);
        applyDialogType(dialogType);

        BoxProtocol.setProgressListener(this);
        BoxProtocol.setFileCountListener(this);
        if (getDialog() != null)
        {
            // Applies to every type, so outside touches never close this dialog.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(this);
        }
        Log.e("DialogHandler", " onCreateView  dialogType =  " + dialogType);
        return layout;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.e("DialogHandler", "onStart");
    }

    @Override
    public void onDestroy()
    {
        // A format poll that never saw its path ends with the fragment.
        if (timer != null)
        {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Key code and action are not checked, so any key event on the data-loading, upgrade or
        // preview-picture type closes the dialog and is consumed. Upgrade and preview-picture are
        // non-cancelable, so this is their key path to close.
        if (dialogType == dialogDataLoading)// 加载文件信息
        {
            BoxProtocol.cancelTransfer();
            dismiss();
        }
        else if (dialogType == dialogUpgrade || dialogType == dialogPreviewPic)
        {
            dismiss();
        }
        else
        {
            return false;
        }
        return true;
    }

}
