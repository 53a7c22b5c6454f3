/*
 * Plays one DVR recording streamed over RTSP from the box, and lets the user pause it, download
 * it, delete it or toggle its lock. The recording arrives as the "video" parcelable extra.
 * initListeners turns its path and the phone's Wi-Fi address into the stream url, and loadExtras
 * builds the VlcVideoPlayer on that url and posts the start of playback. Replies from the box come
 * in through onEvent and are handed to handler by message code. The player is detached in onStop,
 * reattached in onRestart and released in onDestroy.
 */
package com.cydavo.cacagoo.dvr;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.entity.BoxVideoFile;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteyelibrary.util.IpValidator;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.helper.VlcVideoPlayer;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetworkVideoPlayForNew extends BaseActivity implements View.OnClickListener,View.OnTouchListener,ConnectListener{
    /**
     * Box address, derived from the phone's Wi-Fi address in initListeners; it stays null until
     * then.
     */
    private String hostAddress = null;
    /**
     * Empty until initListeners builds it, and it stays empty if the derived host fails
     * IpValidator; createPlayer then builds the player on the empty string.
     */
    private String url = "";
    /**
     * Box-side path with the fixed storage prefix removed. It is used in the stream url and, with
     * slashes turned into dashes, as the local download name.
     */
    private String videoPath;

    VlcVideoPlayer player;
    SurfaceView surfaceView;
    private ImageButton deleteButton,downloadButton;

    //ui component in floated overlay
    ImageView playButton;
    TextView timeView;
    SeekBar seekBar;
    private LinearLayout playIndicators;

    LinearLayout videoIndicators;
    CheckBox lockCheckBox;
    View appBar;

    DialogHandler dialog;
    /**
     * Cleared when a surface tap starts a slide animation; while it is false, further surface taps
     * do nothing.
     */
    boolean clickEnabled = true;
    /**
     * Geometry of the app bar and the indicator bar, captured in onWindowFocusChanged after the
     * views have been laid out.
     */
    float appBarHeight,indicatorsHeight;
    float appBarY,indicatorsY;
    float appBarX,indicatorsX;
    /**
     * Whether the overlay controls are shown; each accepted surface tap flips it.
     */
    private boolean controlsVisible = true;
    BoxVideoFile videoFile;
    long mediaLength = 0;

    /**
     * One instance shared by both the hide and the show animators.
     */
    Animator.AnimatorListener animatorListener = new NetworkPlayAnimationEndListener(this);

    /**
     * Receives code 8 from createPlayer and the what codes that onEvent forwards from the box.
     */
    Handler handler = new NetworkPlayHandler(this);
    /**
     * Switches to the play icon only if playback was running, then detaches the player. It also
     * unhooks the seek bar, so drags made while detached reach no player.
     */
    private void stopPlayer() {
        if (player.isPlaying())
            playButton.setImageResource(R.mipmap.ic_video_play);
        player.detach();
        seekBar.setOnSeekBarChangeListener(null);
    }

    private void resumePlayer() {
        // Only onRestart calls this, after onStop has detached the player.
        player.reattach();
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Kept in a field so loadExtras and resumePlayer attach the same instance that stopPlayer
     * removes.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new NetworkPlaySeekBarListener(this);

    /**
     * Returns true when both storage permissions are already held, which is always the case below
     * Android 6.0. Otherwise it asks only for the missing ones with request code 0 and returns
     * false; onRequestPermissionsResult then starts the download.
     */
    private boolean checkStoragePermissions() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        final String[] ungranted = filterUngrantedPermissions(permissions);
        if(ungranted.length == 0)
            return true;
        requestPermissions(ungranted,
                0);
        return false;
    }

    private void logEvent(String event) {
        Log.e("NetworkVideoPlay",event);
    }


    /**
     * Keeps the input order. For example, if only WRITE_EXTERNAL_STORAGE is missing, the result is
     * a one-element array holding it.
     */
    @TargetApi(23)
    private String[] filterUngrantedPermissions(String[] permissions) {
        final List<String> requiredPermissions = Arrays.asList(permissions);
        final List<String> resultPermissions = new ArrayList<>();
        for(int i = 0; i < requiredPermissions.size(); ++i) {
            final boolean granted = checkSelfPermission(requiredPermissions.get(i))
                    == PackageManager.PERMISSION_GRANTED;
            if(!granted)
                resultPermissions.add(requiredPermissions.get(i));
        }
        return resultPermissions.toArray(new String[resultPermissions.size()]);
    }

    /**
     * Needs surfaceView from initData and url from initListeners. It keeps the screen on through
     * the surface holder, attaches the player to the surface, installs the playback callback and
     * then queues message 8.
     */
    private void createPlayer() {
        surfaceView.getHolder().setKeepScreenOn(true);
        player = new VlcVideoPlayer(this, url);
        player.attachSurface(surfaceView);
        player.setCallback(new PlaybackListener(this));

        handler.sendEmptyMessage(8);
    }

    /**
     * Animates the "open" property from 0 to 1 over 250 ms, with a per-frame slide listener and
     * the shared end listener. showControls runs the same animation back from 1 to 0.
     */
    private void hideControls() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,"open",
                0f, 1f).setDuration(250);
        animator.start();
        animator.addUpdateListener(new SlideUpdateForNewListener(this));
        animator.addListener(animatorListener);
    }
    private void showControls() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,"open",
                1f, 0f).setDuration(250);
        animator.start();
        animator.addUpdateListener(new NetworkPlayAnimationUpdateListener(this));
        animator.addListener(animatorListener);
    }

    private void downloadVideo() {
        // The checks run in order: box link, free memory, then an existing local copy. Each
        // failure shows its own toast and sends no request.
        if (!AppConstants.boxLinked) {
            ToastUtils.showToast(R.string.network_connect_null);
            return;
        }
        if (AppSettings.getInstance().isMemoryFull()){
            ToastUtils.showToast(R.string.memory_full);
            return;
        }
        // The local name is the box path with each '/' turned into '-'. For example, "/a.mp4"
        // becomes "-a.mp4" under the video folder.
        String filesPath = AppSettings.getInstance().getVideoFilePath() + videoPath.replace("/","-");
        File file = new File(filesPath);
        if (file.exists()){
            ToastUtils.showToast(R.string.file_exist);
            return;
        }
        logEvent(videoPath + " = 下载  " + videoFile.getVideoName());
        List<String> pathList = new ArrayList<String>();
        pathList.add(videoPath);
        // Only the download request is sent here; localFilesChanged flags the local file list as
        // changed.
        BoxProtocol.downloadVideos(pathList);
        AppUtils.localFilesChanged = true;
        // Kept in the field so that onEvent can dismiss it when a type 8 reply arrives.
        dialog = new DialogHandler();
        dialog.setDialogType(11);
        dialog.parseSize(videoFile.getVideoSize());
        dialog.setFileName(videoPath.replace("/","-"));
        dialog.show(getSupportFragmentManager(), "videoDownload");
    }

    @Override
    public void onEvent(int type, int what, Object msg) {
        // Types 1 and 8 both hand what to handler. Removing any pending message with the same code
        // first means a burst of identical events leaves at most one queued. Other types are
        // ignored.
        switch (type){
            case 1:
                handler.removeMessages(what);
                handler.sendEmptyMessage(what);
                break;
            case 8:
                // Any type 8 reply closes the download dialog, whatever its code.
                if (dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
                if (what == 609){//获取文件是否加锁
                    // For reply 609 the payload is the lock byte. It is stored before the message
                    // is queued, so the handler sees the new state.
                    videoFile.setVideoIsLock((Byte)msg);
                }
                handler.removeMessages(what);
                handler.sendEmptyMessage(what);
                break;
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.network_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        setLeftBackListener();

        appBar = findViewById(R.id.app_bar);
        surfaceView = (SurfaceView) findViewById(R.id.network_video_surfaceview);
        deleteButton = (ImageButton)findViewById(R.id.network_video_file_delete);
        lockCheckBox = (CheckBox)findViewById(R.id.network_video_islock);
        downloadButton = (ImageButton)findViewById(R.id.network_video_file_download);
        videoIndicators = (LinearLayout) findViewById(R.id.network_video_indicators);
        playIndicators = (LinearLayout) findViewById(R.id.network_play_indicators);
        seekBar = (SeekBar) findViewById(R.id.network_bar);
        playButton = (ImageView) findViewById(R.id.network_play);
        timeView = (TextView) findViewById(R.id.network_time);
    }

    @Override
    public void initListeners() {
        EventBus.getInstance().register(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            videoFile = bundle.getParcelable("video");
        }
        if (videoFile != null) {
            setTitle(videoFile.getVideoName());
            // Strips the fixed storage prefix: "/storage/extsd2/DVR/ForwardView/a.mp4" becomes
            // "/a.mp4".
            videoPath = videoFile.getVideoPath().replace("/storage/extsd2/DVR/ForwardView","");
            lockCheckBox.setChecked(videoFile.getVideoIsLock() == 1);
        }
        // The box is its Wi-Fi's gateway: the phone's address with the last number 1.
        int phoneIp = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        hostAddress = (phoneIp & 0xff) + "." + (phoneIp >> 8 & 0xff) + "." + (phoneIp >> 16 & 0xff) + ".1";
        logEvent("onCreate");
        logEvent(videoPath);
        if (IpValidator.isValid(hostAddress)) {
            url = "rtsp://" + hostAddress + ":2554/" + videoPath;
        } else {
            ToastUtils.showToast(R.string.dvr_video_play_abnormity);
        }
        logEvent("urlpath = " + url + "videopath = "+ videoFile.getVideoPath());
    }

    @Override
    protected void loadExtras() {
        deleteButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        playButton.setOnClickListener(this);
        lockCheckBox.setOnTouchListener(this);

        // createPlayer reads url, so it must run after url is built in initListeners. Playback
        // starts 500 ms after the player is set up.
        createPlayer();
        handler.postDelayed(new StartPlaybackTask(this), 500);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_video_surfaceview:
                // Visibility changes take effect at once, and then the bars slide; further taps
                // are ignored until clickEnabled is true again.
                if (clickEnabled) {
                    clickEnabled = false;
                    if (controlsVisible) {
                        controlsVisible = false;
                        playIndicators.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                        lockCheckBox.setVisibility(View.GONE);
                        //start animation
                        hideControls();
                    } else {
                        controlsVisible = true;
                        playIndicators.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        lockCheckBox.setVisibility(View.VISIBLE);
                        //start animation
                        showControls();
                    }
                }
                break;
            case R.id.network_play:
                // Both play and pause need a linked box.
                if (!AppConstants.boxLinked) {
                    ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
                    return;
                }
                logEvent("===   " + player.playing);
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setImageResource(R.mipmap.ic_video_play);
                } else {
                    // A SurfaceView's background is drawn over its surface, so it is cleared
                    // before the video frames can show.
                    surfaceView.setBackground(null);
                    player.play();
                    playButton.setImageResource(R.mipmap.ic_video_pause);
                }
                break;
            case R.id.network_video_file_download:
                if (checkStoragePermissions())
                    downloadVideo();
                break;
            case R.id.network_video_file_delete:
                // Deletion happens only after the user confirms in dialog type 17; the confirm
                // listener receives this activity.
                final DialogHandler deleteDialog = new DialogHandler();
                deleteDialog.setDialogType(17);
                deleteDialog.setConfirmListener(new NetworkPlayForNewDeleteListener(this));
                deleteDialog.show(getSupportFragmentManager(), "deleteFile");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the flag set in onResume. The player is detached first and then released.
        BoxProtocol.sendBooleanFlag(false);
        stopPlayer();
        player.release();
        EventBus.getInstance().unregister(this);
        super.onDestroy();
        logEvent("onDestroy");
    }

    @Override
    protected void onStop() {
        // The detach here pairs with the reattach in onRestart.
        super.onStop();
        logEvent("onStop");
        stopPlayer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                boolean granted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; ++i)
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                        granted = false;
                if (granted)
                    downloadVideo();
                else {
                    logEvent("no permission");
                    return;
                }
                return;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resumePlayer();
        logEvent("onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen active to the box; onDestroy sends false.
        BoxProtocol.sendBooleanFlag(true);
        logEvent("onResume");
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acts only when the finger lifts, and returns true for every touch, so the CheckBox never
        // toggles itself. It asks the box for the opposite of videoFile's lock state, where 1
        // means locked. videoFile changes only when reply 609 comes back.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (view.getId()) {
                case R.id.network_video_islock:
                    if (!AppConstants.boxLinked) {
                        ToastUtils.showToast(R.string.network_connect_null);
                        return true;
                    }
                    AppConstants.isConnected = true;
                    if (videoFile.getVideoIsLock() == 1){
                        logEvent("解锁");
                        BoxProtocol.setVideoLock(false,videoFile.getVideoPath());
                    } else {
                        logEvent("锁定");
                        BoxProtocol.setVideoLock(true,videoFile.getVideoPath());
                    }
                    break;
            }
        }
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here rather than in initData because the views have no size until layout. The
        // values are refreshed on every focus change.
        appBarHeight = appBar.getHeight();
        appBarY = appBar.getY();

        indicatorsHeight = videoIndicators.getHeight();
        indicatorsY = videoIndicators.getY();

        appBarX = appBar.getX();
        indicatorsX = videoIndicators.getX();
    }

}
