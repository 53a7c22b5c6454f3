/*
 * Runs the camera settings screen: it shows local photo and video storage use, lets the user clear
 * the local photo or video folder or format the device SD card, toggles two recording switches,
 * and can switch storage to internal. initData binds the views, builds the storage text and sets
 * low-space flags, and initListeners registers on the EventBus and queries the box. A storage row
 * click opens a DialogHandler that calls back onAction with its code, and onAction opens the
 * actual format dialog. Box replies in event category 14 and dialog completion reach the UI only
 * as message codes posted to the shared DvrHandler, while storage paths and flags live in the
 * AppConstants and AppSettings singletons.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.CameraSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.FileUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.ui.DialogActionListener;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.cacagoo.ui.ProgressDoneListener;
import com.cydavo.util.ToastUtils;


/**
 * 摄像机设置页面
 *
 */
public class SettingDVR extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener, ConnectListener,
        ProgressDoneListener, DialogActionListener {

    private LinearLayout picStorageLayout;
    /**
     * Package-private like the other size views, so other classes in this package can reach it.
     * initData fills it from FileUtils.getStorageSize with unit code 0x03 plus a trailing "M".
     */
    TextView picStorageSize;
    private LinearLayout videoStorageLayout;
    TextView videoStorageSize;
    private LinearLayout deviceStorageLayout;
    TextView deviceStorageSize;
    int mode = 0;
    private TextView storageText;
    /**
     * Message code that onDone posts to the handler once a local format dialog reports it is
     * finished.
     */
    private final int storageMsg = 0x04;
    /**
     * These codes are passed to setDialogType in onClick, and the dialog hands them back to onAction.
     */
    public final int formatPicType = 0x07;
    public final int formatVideoType = 0x08;
    public final int formatDeviceType = 0x09;
    /**
     * DvrHandler is given this activity, and box events, dialog completion and the startup codes
     * 1409 and 1410 reach the UI only through messages posted here.
     */
    Handler handler = new DvrHandler(this);
    /**
     * Only the most recently created dialog is kept, because each click or action replaces it.
     */
    DialogHandler dialog;

    /**
     * Uses error level under the tag "CommonSetting", the same tag as the direct Log.e calls in
     * this class.
     */
    private void logMessage(String msg) {
        Log.e("CommonSetting", msg);
    }

    /**
     * The fullscreen flag is added before setContentView inflates the layout.
     */
    @Override
    public void initViews() {
        //去掉状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_dvr);
    }

    /**
     * Called from initListeners after the EventBus registration, so that replies to these two
     * queries can reach onEvent.
     */
    private void connectDevice() {
        // Device queries are only sent while AppConstants.boxLinked is set. Otherwise the user gets
        // a toast and nothing is queried.
        if (AppConstants.boxLinked) {
            BoxProtocol.queryRecordSwitches();
            BoxProtocol.queryStorageInfo();
        } else {
            ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
        }
    }

    /**
     * Registered through setDoneListener on the photo and video format dialogs opened in onAction.
     */
    @Override
    public void onDone() {
        handler.sendEmptyMessage(storageMsg);
    }

    /**
     * Only event category 14 is handled, and other categories are dropped. Type 1411 carries a
     * Byte status, so object must be a Byte for it: status 0x01 sends a new storage query, and any
     * other value posts 1412. Every other type is posted unchanged as the message code, so type
     * 1410 becomes sendEmptyMessage(1410).
     */
    @Override
    public void onEvent(int eventType, int type, Object object) {
        switch (eventType) {
            case 14:
                if (type == 1411) {
                    byte status = ((Byte) object).byteValue();
                    if (status == 0x01) {
                        BoxProtocol.queryStorageInfo();
                    } else {
                        handler.sendEmptyMessage(1412);
                    }
                } else {
                    handler.sendEmptyMessage(type);
                }
                break;
        }
    }

    /**
     * Receives the code that onClick passed to setDialogType on the confirm dialog. For photos or
     * videos, it creates the target folder and opens a type 10 dialog that carries the same code
     * as its format type. For the device, it opens a type 15 dialog and sends the SD format
     * command.
     */
    @Override
    public void onAction(int type) {
        switch (type) {
            case formatPicType:
                logMessage("照片格式化");
                // createDir runs on the configured photo path before the format dialog is shown.
                FileUtils.createDir(AppSettings.getInstance().getPhotoFilePath());
                dialog = new DialogHandler();
                dialog.setDialogType(10);
                dialog.setFormatType(formatPicType);
                dialog.show(getSupportFragmentManager(), "formatPic");
                // The done listener is attached after show, and completion then comes back through
                // onDone.
                dialog.setDoneListener(this);
                break;
            case formatVideoType:
                logMessage("视频格式化");
                // Same steps as the photo case, but on the configured video path.
                FileUtils.createDir(AppSettings.getInstance().getVideoFilePath());
                dialog = new DialogHandler();
                dialog.setDialogType(10);
                dialog.setFormatType(formatVideoType);
                dialog.show(getSupportFragmentManager(), "formatVideo");
                dialog.setDoneListener(this);
                break;
            case formatDeviceType:
                logMessage("设备格式化");
                // The device dialog opens only while boxLinked is set, and the SD format request
                // is sent after it is shown.
                if (AppConstants.boxLinked) {
                    dialog = new DialogHandler();
                    dialog.setDialogType(15);
                    dialog.show(getSupportFragmentManager(), "del");
                    BoxProtocol.formatSdCard();
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.network_connect_abnormity));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the views and wires the clicks, then builds the storage description, sets the card
     * folders in AppConstants, applies the low-space rules and fills in the folder sizes.
     */
    @Override
    protected void initData() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        setLeftBackListener();
        this.picStorageLayout = (LinearLayout) findViewById(R.id.pic_storage);
        picStorageLayout.setOnClickListener(this);
        this.picStorageSize = (TextView) findViewById(R.id.pic_storage_size);
        this.videoStorageLayout = (LinearLayout) findViewById(R.id.video_storage);
        videoStorageLayout.setOnClickListener(this);
        this.videoStorageSize = (TextView) findViewById(R.id.video_storage_size);
        this.deviceStorageLayout = (LinearLayout) findViewById(R.id.device_storage);
        deviceStorageLayout.setOnClickListener(this);
        this.deviceStorageSize = (TextView) findViewById(R.id.device_storage_size);
        storageText = (TextView) findViewById(R.id.storage);
        storageText.setOnTouchListener(this);
        FileUtils.registerListener(this);
        // The internal description is built only when internal storage is available. It shows the
        // free size, the total size and the path, and the buffer is cleared once the text is set.
        StringBuffer internalText = new StringBuffer();
        if (FileUtils.isInternalStorageAvailable()) {
            internalText.append(getResources().getString(R.string.dvr_set_internal_storage_msg_1));
            internalText.append(FileUtils.getInternalFreeSize());
            internalText.append(getResources().getString(R.string.dvr_set_storage_msg_total));
            internalText.append(FileUtils.getInternalTotalSize());
            internalText.append(getResources().getString(R.string.dvr_set_path));
            internalText.append(Environment.getExternalStorageDirectory());
            internalText.append("/ACMEDVR/");
            storageText.setText(internalText.toString());
            internalText.delete(0, internalText.length());
        }
        // Reused by both the external and internal free-space checks below.
        double free;
        if (FileUtils.isExternalStorageAvailable()) {
            StringBuffer externalText = new StringBuffer();
            externalText.append(getResources().getString(R.string.dvr_set_external_storage_msg_1));
            externalText.append(FileUtils.getExternalFreeSize());
            externalText.append(getResources().getString(R.string.dvr_set_storage_msg_total));
            externalText.append(FileUtils.getExternalTotalSize());
            externalText.append(getResources().getString(R.string.dvr_set_path));
            externalText.append(FileUtils.getExternalRootPath());
            externalText.append("/files/");
            externalText.delete(0, externalText.length());
            // The card folders are derived from the external root, so a root "/r" gives
            // "/r/files/images/", "/r/files/videos/" and "/r/cache/".
            AppConstants.cardPhotoDir = new StringBuffer(FileUtils.getExternalRootPath()).append("/files/images/").toString();
            AppConstants.cardVideoDir = new StringBuffer(FileUtils.getExternalRootPath()).append("/files/videos/").toString();
            AppConstants.cardCacheDir = new StringBuffer(FileUtils.getExternalRootPath()).append("/cache/").toString();
            Log.e("CommonSetting", AppConstants.cardPhotoDir);
            Log.e("CommonSetting", AppConstants.cardVideoDir);
            Log.e("CommonSetting", AppConstants.cardCacheDir);
            // This applies only when files currently go to the external card. A free value of 500
            // or less (unit code 0x03) shows a toast and switches storage to internal, so 480
            // switches and 501 does not.
            if (!AppSettings.getInstance().isFileInternalStorage()) {
                Log.e("CommonSetting", "外置卡剩余内存：" + FileUtils.getStorageSize(FileUtils.getExternalRootPath(), 0x03));
                free = FileUtils.getFreeStorage(FileUtils.getExternalRootPath(), 0x03);
                if (free <= 500.0D) {
                    ToastUtils.showToast(R.string.dvr_set_sd_storage_fill);
                    AppSettings.getInstance().setFileInternalStorage(true);
                }
            }
        }
        // This check runs whatever the branches above did. Internal free space of 500 or less sets
        // the memory-full flag instead of switching anything.
        String path = Environment.getExternalStorageDirectory().getPath();
        free = FileUtils.getFreeStorage(path, 0x03);
        if (free <= 500.0D) {
            ToastUtils.showToast(R.string.dvr_set_internal_storage_fill);
            AppSettings.getInstance().setMemoryFull(true);
        }
        // Both sizes are measured with unit code 0x03 on the paths currently held in AppSettings.
        picStorageSize.setText(FileUtils.getStorageSize(AppSettings.getInstance().getPhotoFilePath(), 0x03) + "M");
        videoStorageSize.setText(FileUtils.getStorageSize(AppSettings.getInstance().getVideoFilePath(), 0x03) + "M");
        // Posted after the storage views are filled in.
        handler.sendEmptyMessage(1410);
    }

    /**
     * EventBus registration comes before connectDevice, so the replies to its queries are not
     * missed. Message 1409 is posted after the queries are sent.
     */
    @Override
    public void initListeners() {
        //注册监听
        EventBus.getInstance().register(this);
        connectDevice();
        handler.sendEmptyMessage(1409);
        setTitle(R.string.dvr_set_title);
    }

    /**
     * Both rows get listeners that are given this activity.
     */
    @Override
    protected void loadExtras() {
        //版本信息
        findViewById(R.id.ll_upgrade).setOnClickListener(new DvrUpgradeClickListener(this));
        //系统配置
        findViewById(R.id.ll_config_setting).setOnClickListener(new DvrConfigClickListener(this));
    }

    /*************************UI事件监听Start*************************/

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A command is sent only when the new state differs from the cached CameraSettings value,
        // so setting a switch to its stored value sends nothing.
        switch (buttonView.getId()) {
            case R.id.launch_video://开机自动录像
                if (CameraSettings.getInstance().isLaunchVideo() != isChecked) {
                    BoxProtocol.setLaunchVideo(isChecked);
                }
                break;
            case R.id.video_recording://行车记录功能
                if (CameraSettings.getInstance().isVideoRecording() != isChecked) {
                    BoxProtocol.setVideoRecording(isChecked);
                }
                break;
        }
    }

    /**
     * The photo and video rows open a confirm dialog only when their folder size is above zero.
     * The device row always opens one. Each dialog reports back to onAction with its type code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_storage://照片存储
                // A size of zero or less means there is nothing to clear, so the click is ignored.
                if (FileUtils.getStorageSize(AppSettings.getInstance().getPhotoFilePath(), 0x03) <= 0.0D) {
                    return;
                }
                dialog = new DialogHandler();
                dialog.setDialogType(formatPicType);
                dialog.setActionListener(this);
                dialog.show(getSupportFragmentManager(), "delpic");
                break;
            case R.id.video_storage://视频存储
                if (FileUtils.getStorageSize(AppSettings.getInstance().getVideoFilePath(), 0x03) <= 0.0D) {
                    return;
                }
                // The video row follows the same steps as the photo row.
                dialog = new DialogHandler();
                dialog.setDialogType(formatVideoType);
                dialog.setActionListener(this);
                dialog.show(getSupportFragmentManager(), "delvideo");
                break;
            case R.id.device_storage://设备存储  SD卡
                // There is no size check for the device. onAction checks boxLinked before doing
                // anything.
                dialog = new DialogHandler();
                dialog.setDialogType(formatDeviceType);
                dialog.setActionListener(this);
                dialog.show(getSupportFragmentManager(), "delstorage");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus and FileUtils so events stop reaching this destroyed
        // activity.
        EventBus.getInstance().unregister(this);
        FileUtils.registerListener(null);
    }

    /**
     * Switches to internal storage by pointing the photo, video and thumbnail paths at the
     * AppConstants internal folders. It then sets the internal flag and repeats the 500 free-space
     * check from initData.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The switch happens once per tap, when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.storage:
                    //切换到内置卡
                    Log.e("CommonSetting", AppConstants.picDir);
                    Log.e("CommonSetting", AppConstants.videoDir);
                    Log.e("CommonSetting", AppConstants.cacheImageDir);
                    AppSettings.getInstance().setPhotoFilePath(AppConstants.picDir);
                    AppSettings.getInstance().setVideoFilePath(AppConstants.videoDir);
                    AppSettings.getInstance().setThumbnailFilePath(AppConstants.cacheImageDir);
                    ToastUtils.showToast(getResources()
                            .getString(R.string.dvr_set_switchover_storage_internal));
                    AppSettings.getInstance().setFileInternalStorage(true);
                    double free = FileUtils.getFreeStorage(
                            Environment.getExternalStorageDirectory().getPath(), 0x03);
                    if (free <= 500.0D) {
                        ToastUtils.showToast(R.string.dvr_set_internal_storage_fill);
                        AppSettings.getInstance().setMemoryFull(true);
                    }
                    break;
            }
        }
        // Returning true for every event consumes it, so the view's own touch handling never runs.
        return true;
    }

}
