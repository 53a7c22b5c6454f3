/*
 * Runs the landscape main screen: live UDP video on a surface view, recording and SD card
 * indicators, a download ring and wave animation, a warning overlay and two side drawers. Box
 * events reach onEvent through EventBus and are passed on by id to uiHandler, or, for type 4, with
 * their payload to messageHandler. Each onResume registers on EventBus, then runs
 * checkAndRequestPermissions, checkGpsAndStart and showDisconnectDialog in turn, calls
 * startLiveView and opens the drawers. onPause releases a playing player, sends
 * setLiveStream(false) and unregisters. Download progress comes from ProgressManager, which holds
 * this activity as a listener from initData until onDestroy.
 */
package com.cydavo.cacagoo.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.DeviceConnectListener;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.MediaUtils;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.fragments.NavigationEndFragment;
import com.cydavo.cacagoo.fragments.NavigationMenuFragment;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.progress.ProgressListener;
import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.cacagoo.services.CaCaGooService;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.cacagoo.ui.AdasWarning;
import com.cydavo.cacagoo.ui.WarningDialog;
import com.cydavo.cacagoo.widget.MyDrawerLayout;
import com.cydavo.cacagoo.widget.RingProgressBar;
import com.cydavo.cacagoo.widget.WaveProgressView;
import com.cydavo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainAdasActivity extends BaseActivity implements ConnectListener, ProgressListener {
    static final String TAG = MainAdasActivity.class.getSimpleName();
    /**
     * Public and static, and read here only in onDestroy. If it is true there, it is reset to
     * false; if it is false, the whole process exits.
     */
    public static boolean isRunning = false;

    SurfaceView surfaceView = null;   // 视频播放显示窗口

    private MyDrawerLayout drawerLayout;

    /**
     * Request code 0 marks the runtime permission request and gpsRequestCode (1) marks the return
     * from location settings, so the two results are told apart.
     */
    private int permissionRequestCode = 0;

    RingProgressBar downloadProgressBar;

    private ValueAnimator downloadAnimator;

    private CheckBox dvrStatusCheckBox;

    private CheckBox sdcardStatusCheckBox;

    RelativeLayout adasLayout;

    WaveProgressView waveProgressView;

    NavigationMenuFragment navigationMenuFragment;

    NavigationEndFragment navigationEndFragment;

    RelativeLayout downloadPhotoLayout;

    ImageView cameraImage;

    /**
     * Built in initListeners after the landscape size is stored; onResume removes it from
     * adasLayout when no box is linked.
     */
    AdasWarning adasWarning;

    Chronometer recordTimer;

    /**
     * Time of the Back press that showed the exit hint; a second press within 2000 ms of it exits.
     */
    private long lastBackPressTime;

    /**
     * Kept so that dismissDisconnectDialog can close it and showDisconnectDialog can tell whether
     * one is already on screen.
     */
    WarningDialog disconnectDialog;

    private int gpsRequestCode = 1;

    /**
     * Set while a permission request is in progress, so checkAndRequestPermissions, which runs on
     * every onResume, does not start a second request.
     */
    boolean isRequestingPermission = false;

    /**
     * Stops showGpsDialog from stacking dialogs; onActivityResult clears it when location settings
     * return.
     */
    boolean isShowingGpsDialog = false;

    private String[] requiredPermissions = { // 所需权限
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Created in initListeners, and again in onResume or startVideoStream whenever the field is
     * null; onPause releases it and sets it to null.
     */
    com.valrira.smarteye.utils.VideoPlayer udpPlayer;

    /**
     * uiHandler receives empty messages by id from onEvent, the 304 message from startLiveView and
     * the delayed -100 message from openDrawers; messageHandler receives type 4 events with their
     * payload.
     */
    private Handler uiHandler = new AdasMessageHandler(this);

    private Handler messageHandler = new AdasDataHandler(this);

    Chronometer.OnChronometerTickListener recordTickListener = new AdasChronometerListener(this);

    DeviceConnectListener fileSizeListener = new AdasFileSizeListener(this);

    /**
     * Builds the 0 to 100 animator over 5000 ms only once and reuses it, so the wave update
     * listener is attached a single time; each call starts it again.
     */
    final void startDownloadAnimation() {
        if (downloadAnimator == null) {
            downloadAnimator = ValueAnimator.ofInt(0, 100);
            downloadAnimator.setDuration(5000);
            downloadAnimator.addUpdateListener(new AdasWaveAnimationListener(this));
        }
        downloadAnimator.start();
    }

    /**
     * Does nothing unless AppConstants.boxLinked is set: otherwise no capture request is sent and no
     * 304 message is posted.
     */
    final void startLiveView() {
        if (AppConstants.boxLinked) {
            BoxProtocol.setLiveStream(true);
            uiHandler.sendEmptyMessage(304);
        }
    }

    final void startVideoStream() {
        // Clears the placeholder background that onResume sets, so the surface can show the video.
        surfaceView.setBackground(null);
        surfaceView.invalidate();
        // Reuses the existing player when there is one. It is bound to this surface, started, and
        // muted with volume 0.
        if (udpPlayer == null) {
            udpPlayer = new com.valrira.smarteye.utils.VideoPlayer(this, "udp://@:5566");
        }
        udpPlayer.attachSurface(surfaceView);
        udpPlayer.play();
        udpPlayer.setVolume(0);
        surfaceView.invalidate();

        // AdasDismissProgressRunnable runs 2000 ms after playback starts.
        uiHandler.postDelayed(new AdasDismissProgressRunnable(this), 2000);
    }

    /**
     * Puts the camera control back in its idle state: a started download animation is cancelled,
     * the download layout is hidden and the camera image is shown and enabled. It relies on
     * downloadPhotoLayout, which loadExtras looks up.
     */
    final void resetDownloadView() {
        if (downloadAnimator != null && downloadAnimator.isStarted()) {
            downloadAnimator.cancel();
        }
        downloadPhotoLayout.setVisibility(View.GONE);
        cameraImage.setVisibility(View.VISIBLE);
        cameraImage.setEnabled(true);
    }

    /**
     * Setting the field to null makes showDisconnectDialog build a fresh dialog next time.
     */
    final void dismissDisconnectDialog() {
        if (disconnectDialog != null) {
            disconnectDialog.dismiss();
            disconnectDialog = null;
        }
    }

    /**
     * Shown only while boxLinked is false and no dialog is on screen, so repeated calls do not
     * stack dialogs. If building or showing the dialog throws, the error is printed and no dialog
     * appears.
     */
    private void showDisconnectDialog() {
        if (!AppConstants.boxLinked) {
            if (disconnectDialog == null || !disconnectDialog.isShowing()) {
                try {
                    disconnectDialog = new WarningDialog(this);
                    disconnectDialog.show();
                    disconnectDialog.setOnKeyListener(new AdasKeyListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The result comes back to onActivityResult under gpsRequestCode, where location is checked
     * again.
     */
    final void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, gpsRequestCode);
    }

    /**
     * Last step of the permission chain. With location on, it goes straight to the disconnect
     * check; otherwise it first asks the user to turn location on.
     */
    private void checkGpsAndStart() {
        if (AppUtils.isLocationEnabled(this)) {
            showDisconnectDialog();
        } else {
            showGpsDialog();
        }
    }

    /**
     * Tapping cancel and dismissing the dialog both use AdasPermissionCancelListener, so both
     * paths get the same handling.
     */
    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.tip_text)
            .setMessage(R.string.tips_permission)
            .setNegativeButton(R.string.cancel_text, new AdasPermissionCancelListener(this))
            .setPositiveButton(R.string.confirm_text, new AdasPermissionSettingsListener(this))
            .setOnCancelListener(new AdasPermissionCancelListener(this))
            .show();
    }

    private void showGpsDialog() {
        if (!isShowingGpsDialog) {
            isShowingGpsDialog = true;
            new AlertDialog.Builder(this)
                .setTitle(R.string.tip_text)
                .setMessage(R.string.tips_gps)
                .setNegativeButton(R.string.cancel_text, new AdasGpsCancelListener(this))
                .setPositiveButton(R.string.confirm_text, new AdasGpsConfirmListener(this))
                .show();
        }
    }

    /**
     * Collects each permission that is not granted, or for which the platform says a rationale
     * should be shown, and keeps the input order. An empty list means there is nothing to request.
     * Example: if only the two location permissions are missing and no rationale applies, the list
     * holds just those two.
     */
    private List<String> filterUngrantedPermissions(String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    void setSdcardStatus(boolean isReady) {
        sdcardStatusCheckBox.setChecked(isReady);
    }

    /**
     * Blinking and the chronometer follow the recording state. findFragmentById can return null,
     * so the end fragment is checked before it is used.
     */
    void updateRecordingUi(boolean isRecording) {
        if (isRecording) {
            MediaUtils.startBlink(dvrStatusCheckBox);
            MediaUtils.startTimer(recordTimer);
        } else {
            MediaUtils.stopBlink(dvrStatusCheckBox);
            MediaUtils.stopTimer(recordTimer);
        }
        dvrStatusCheckBox.setChecked(isRecording);
        if (navigationEndFragment != null) {
            navigationEndFragment.setVideoStatus(isRecording);
        }
    }

    @Override
    public void onEvent(int type, int msgId, Object msg) {
        Message message;
        // Types 1, 2, 3, 6 and 14 only forward msgId as an empty message to uiHandler; any other
        // type is ignored.
        switch (type) {
            case 1:
                uiHandler.sendEmptyMessage(msgId);
                break;
            case 2:
                uiHandler.sendEmptyMessage(msgId);
                break;
            case 3:
                uiHandler.sendEmptyMessage(msgId);
                break;
            case 4:
                // Turns off invalidation on the warning overlay. Any pending message with the same
                // id is removed before the new one is sent, so only the newest payload for that id
                // stays queued.
                adasWarning.setInvalidate(false);
                messageHandler.removeMessages(msgId);
                message = new Message();
                message.what = msgId;
                message.obj = msg;
                messageHandler.sendMessage(message);
                break;
            case 6:
                uiHandler.sendEmptyMessage(msgId);
                break;
            case 14:
                uiHandler.sendEmptyMessage(msgId);
                break;
        }
    }

    /**
     * The flag stops a second request while one is in progress. onPermissionsGranted clears it and
     * onPermissionsDenied does not; after a denial the tip clears it, answered or dismissed.
     */
    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        if (!isRequestingPermission) {
            isRequestingPermission = true;
            if (AppUtils.hasPermissions(this, permissions)) {
                onPermissionsGranted(requestCode);
            } else {
                List<String> requestList = filterUngrantedPermissions(permissions);
                // The array is sized to the list, so toArray fills and returns this same array.
                String[] array = new String[requestList.size()];
                ActivityCompat.requestPermissions(this, requestList.toArray(array), requestCode);
            }
        }
    }

    public void onPermissionsGranted(int requestCode) {
        isRequestingPermission = false;
        checkGpsAndStart();
    }

    public void onPermissionsDenied(int requestCode) {
        Log.d(TAG, "获取权限失败=" + requestCode);
        showPermissionDeniedDialog();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main_adas);
        getWindow().setBackgroundDrawable(null);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        drawerLayout = (MyDrawerLayout) findViewById(R.id.main_drawer_layout);
        adasLayout = (RelativeLayout) findViewById(R.id.rl_adas);
        surfaceView = (SurfaceView) findViewById(R.id.adas_main_surface);
        downloadProgressBar = (RingProgressBar) findViewById(R.id.pb_down_video);
        cameraImage = (ImageView) findViewById(R.id.iv_adas_camera);
        waveProgressView = (WaveProgressView) findViewById(R.id.roundProgressBar);
        recordTimer = (Chronometer) findViewById(R.id.dvr_record_time);
        dvrStatusCheckBox = (CheckBox) findViewById(R.id.dvr_status_shine);
        sdcardStatusCheckBox = (CheckBox) findViewById(R.id.sdcard_status);
        navigationMenuFragment = (NavigationMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation);
        navigationEndFragment = (NavigationEndFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_end);
        // Locking the drawers closed blocks swipe gestures. They are still opened and closed from
        // code, in openDrawers and closeDrawers.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // Registers for download progress; onDestroy removes this listener.
        ProgressManager.getInstance().addListener(this);
    }

    /**
     * A box video downloading in DownloadService shows on the ring until it ends.
     */
    @Override
    public void onProgress(int percent) {
        // Example: 40 shows the ring at 40. 100 hides the ring, and its progress is still set to
        // 100.
        downloadProgressBar.setVisibility(percent < 100 ? View.VISIBLE : View.GONE);
        downloadProgressBar.setProgress(percent);
    }

    /**
     * Does nothing; the ring is hidden only when onProgress reports 100 or more.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void initListeners() {
        // Copies the status bar height into the video library's AppSettings, which is a separate
        // class from the app's AppSettings used below.
        int statusHeight = MediaUtils.getStatusBarHeight(this);
        com.valrira.smarteye.utils.AppSettings.getInstance().setScreenTimeStateHeight(statusHeight);
        AppSettings settings = AppSettings.getInstance();
        // The longer side becomes the width and the shorter side the height, whatever the current
        // orientation. Example: a stored 1080 × 1920 gives 1920 × 1080, which is written to the
        // library settings and also used as the drawer width.
        float realScreenWidth =
            settings.getScreenWidth() > settings.getScreenHeight() ? settings.getScreenWidth() : settings.getScreenHeight();
        float realScreenHeight =
            settings.getScreenWidth() > settings.getScreenHeight() ? settings.getScreenHeight() : settings.getScreenWidth();
        com.valrira.smarteye.utils.AppSettings.getInstance().setScreenWidth((int) realScreenWidth);
        com.valrira.smarteye.utils.AppSettings.getInstance().setScreenHeight((int) realScreenHeight);
        ViewGroup.LayoutParams layoutParams = drawerLayout.getLayoutParams();
        layoutParams.width = (int) realScreenWidth;
        drawerLayout.setLayoutParams(layoutParams);
        // The overlay reads the landscape size stored just above.
        adasWarning = new AdasWarning(this);
        udpPlayer = new com.valrira.smarteye.utils.VideoPlayer(this, "udp://@:5566");
    }

    /**
     * Closes both drawers and cancels the pending -100 message that openDrawers posted.
     */
    public void closeDrawers() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
            drawerLayout.closeDrawer(Gravity.END);
            uiHandler.removeMessages(-100);
        }
    }

    @Override
    protected void loadExtras() {
        recordTimer.setOnChronometerTickListener(recordTickListener);
        drawerLayout.addDrawerListener(new AdasDrawerListener(this));
        // downloadPhotoLayout is looked up here rather than in initData, and resetDownloadView
        // depends on it.
        downloadPhotoLayout = (RelativeLayout) findViewById(R.id.fl_download_photo);
        cameraImage.setOnClickListener(new AdasCameraClickListener(this));
        surfaceView.setOnClickListener(new AdasSurfaceClickListener(this));
        downloadProgressBar.setOnClickListener(new AdasCancelFileClickListener(this));
    }

    @Override
    @TargetApi(23)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from location settings are handled. The GPS dialog flag is cleared whether
        // or not location was turned on, so a later check can show the dialog again.
        if (requestCode == gpsRequestCode) {
            if (AppUtils.isLocationEnabled(this)) {
                showDisconnectDialog();
            }
            isShowingGpsDialog = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches addListener in initData.
        ProgressManager.getInstance().removeListener(this);
        // When isRunning is true it is only reset. When it is false, System.exit(0) ends the whole
        // process after the teardown above.
        if (isRunning) {
            isRunning = false;
        } else {
            System.exit(0); // 完全退出程序
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes open drawers first. Otherwise exiting needs two presses within 2000 ms, and
        // the first press only shows a hint. Back, repeated or not, is always consumed, so default
        // back handling never runs; other keys, such as the volume keys, go on to it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isDrawerOpen()) {
                closeDrawers();
            } else if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToast(getResString(R.string.exit_msg));
            } else {
                // Before finishing, the exit path sets portrait orientation and stops
                // CaCaGooService.
                AppUtils.setPortrait(this);
                stopService(new Intent(this, CaCaGooService.class));
                finish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set in onResume and cleared here.
        GooApplication.mainScreenResumed = false;
        // Only a player whose playing flag is set is released and dropped. Otherwise the player is
        // kept and reused on the next start.
        if (udpPlayer != null && udpPlayer.playing) { // 若果连接停止播放视频
            udpPlayer.release();
            udpPlayer = null;
            surfaceView.invalidate();
        }
        // Undoes what onResume and startLiveView turned on: the photo capture request and the
        // EventBus registration.
        BoxProtocol.setLiveStream(false);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made with permissionRequestCode is answered; results for any other code
        // are ignored.
        if (requestCode == permissionRequestCode) {
            if (AppUtils.allPermissionsGranted(grantResults)) {
                onPermissionsGranted(permissionRequestCode);
            } else {
                onPermissionsDenied(permissionRequestCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces landscape and marks the main screen as resumed and shown. PersonalActivity clears
        // mainScreenShown in its initViews.
        AppUtils.setLandscape(this);
        GooApplication.mainScreenResumed = true;
        GooApplication.mainScreenShown = true;
        // Restores the placeholder background that startVideoStream clears before playback.
        surfaceView.setBackgroundResource(R.mipmap.dvr_background);
        EventBus.getInstance().register(this);
        // Registers on EventBus before asking for permissions and starting the connection. When
        // boxLinked is false, the recording UI, the auto-picture state and the warning view are
        // reset.
        checkAndRequestPermissions(requiredPermissions, permissionRequestCode);
        // Recreates the player that onPause may have released.
        if (udpPlayer == null) {
            udpPlayer = new com.valrira.smarteye.utils.VideoPlayer(this, "udp://@:5566");
        }
        startLiveView();
        if (!AppConstants.boxLinked) {
            updateRecordingUi(false);
            if (navigationEndFragment != null) {
                navigationEndFragment.setAutoPicStatus(false);
            }
            if (adasLayout != null && adasWarning != null) {
                adasLayout.removeView(adasWarning);
            }
        }
        openDrawers();
    }

    /**
     * Opens both drawers and reschedules the -100 message. Removing it first keeps at most one
     * pending, so each open restarts the 30000 ms delay.
     */
    public void openDrawers() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
            drawerLayout.openDrawer(Gravity.END);
            uiHandler.removeMessages(-100);
            uiHandler.sendEmptyMessageDelayed(-100, 30000);
        }
    }

    /**
     * Checks only the START drawer; openDrawers and closeDrawers move both drawers together.
     */
    public boolean isDrawerOpen() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            return true;
        }
        return false;
    }
}
