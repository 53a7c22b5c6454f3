/*
 * Streams one recorded video from the camera box over RTSP with LibVLC, and lets the user
 * download, delete or lock it. initListeners reads the BoxVideoFile from the intent extras and
 * builds the stream URL from the phone's Wi-Fi address. loadExtras then wires the controls and
 * calls createPlayer, which reads that URL, so initListeners must run before loadExtras. Box
 * replies arrive through onEvent from the EventBus and are passed to uiHandler as messages. The
 * player's view and listeners are detached in onStop, reattached in onRestart and released in
 * onDestroy, and onResume and onDestroy send the box true and false through sendBooleanFlag.
 */
package com.cydavo.cacagoo.dvr;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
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
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.VlcFactory;
import com.valrira.smarteyelibrary.util.IpValidator;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class NetworkVideoPlay extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ConnectListener {

    View appBar;
    ImageView playButton;
    SeekBar seekBar;
    DialogHandler downloadDialog;
    LinearLayout videoIndicators;
    private LinearLayout playIndicators;

    private SurfaceView surfaceView;
    private ImageButton deleteButton;
    private ImageButton downloadButton;
    private String videoPath;
    CheckBox lockCheckBox;

    /**
     * Position and size of the indicator bar and app bar, filled in by onWindowFocusChanged once
     * layout has given the views real values.
     */
    float indicatorsY;
    float indicatorsHeight;
    float appBarY;
    float appBarHeight;

    BoxVideoFile videoFile;
    /**
     * Stays empty if the host address fails validation in initListeners.
     */
    private String playUrl = "";
    private String hostIp = null;

    /**
     * False while a show or hide animation runs; taps on the surface are ignored until it is true
     * again.
     */
    boolean animationFinished = true;
    /**
     * Whether the playback controls are visible; each accepted tap on the surface flips it.
     */
    private boolean controlsShown = true;

    long lastPosition = 0;
    long mediaLength;
    MediaPlayer mediaPlayer;
    private IVLCVout vout;
    private IVLCVout.Callback voutCallback;
    private MediaPlayer.EventListener eventListener;
    TextView timeText;

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing while the thumb is dragged keeps playback from moving the bar under the
            // finger.
            mediaPlayer.pause();

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // With no box link the drag is dropped, and the player stays paused from
            // onStartTrackingTouch.
            if (!AppConstants.boxLinked) {
                ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
                return;
            }
            // The bar's progress is passed straight in as a time, and MediaPlayer.setTime takes
            // milliseconds, so the bar's range must be in milliseconds too.
            mediaPlayer.setTime(seekBar.getProgress());

            Log.e("NetworkVideoPlay", "startTime         " + (int)(lastPosition*500));
            // Clearing the background lets the video drawn on the surface show through.
            surfaceView.setBackground(null);
            mediaPlayer.play();
            playButton.setImageResource(R.mipmap.ic_video_pause);
        }
    }

    SeekBarListener seekListener = new SeekBarListener();

    /**
     * Pairs with attachPlayer: onStop detaches and onRestart reattaches. Removing the seek and
     * event listeners stops callbacks from touching the player while it has no view.
     */
    private void detachPlayer() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.mipmap.ic_video_play);
        }
        vout.detachViews();
        seekBar.setOnSeekBarChangeListener(null);
        vout.removeCallback(voutCallback);
        mediaPlayer.setEventListener(null);
    }

    /**
     * Reattaches the same surface, callback and event listener that createPlayer created, so
     * createPlayer must have run first.
     */
    private void attachPlayer() {
        vout.setVideoView(surfaceView);
        vout.attachViews();
        seekBar.setOnSeekBarChangeListener(seekListener);
        vout.addCallback(voutCallback);
        mediaPlayer.setEventListener(eventListener);
    }

    /**
     * Receives the message codes that onEvent and createPlayer send.
     */
    Handler uiHandler = new PlayerHandler(this);

    float appBarX;
    float indicatorsX;

    /**
     * Returns true when the download can start at once: below API 23, or when no needed permission
     * is denied. Otherwise it requests the denied permissions with request code 0 and returns
     * false, and onRequestPermissionsResult starts the download if they are then all granted.
     */
    private boolean checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] deniedPermissions = getDeniedPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            if (deniedPermissions.length == 0) {
                return true;
            }
            requestPermissions(deniedPermissions, 0);
        } else {
            return true;
        }
        return false;
    }

    private void logError(String msg) {
        Log.e("NetworkVideoPlay", msg);
    }

    @TargetApi(23)
    private String[] getDeniedPermissions(String[] permissions) {
        // Keeps the requested order; the result is empty when every permission is granted.
        List<String> requestedPermissions = Arrays.asList(permissions);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < requestedPermissions.size(); i++) {
            if (!(checkSelfPermission(requestedPermissions.get(i)) == PackageManager.PERMISSION_GRANTED)) {
                result.add(requestedPermissions.get(i));
            }
        }
        return result.toArray(new String[result.size()]);
    }
    /**
     * Builds a new LibVLC instance and player for this activity, and attaches the surface before
     * setting the media; the callback and listener kept in fields are the ones attachPlayer later
     * reattaches.
     */
    private void createPlayer() {
        SurfaceHolder holder = surfaceView.getHolder();
        LibVLC libvlc = VlcFactory.createLibVlc(this, null);
        holder.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer(libvlc);
        vout = mediaPlayer.getVLCVout();
        voutCallback = new VlcVoutCallback(this);
        vout.addCallback(voutCallback);
        vout.setVideoView(surfaceView);
        vout.attachViews();
        Media media = new Media(libvlc, Uri.parse(playUrl));
        mediaPlayer.setMedia(media);
        // setMedia keeps its own reference to the media, so the local one can be released at once.
        media.release();
        eventListener = new VlcEventListener(this);
        mediaPlayer.setEventListener(eventListener);
        uiHandler.sendEmptyMessage(8);
    }

    @Override
    public void onEvent(int eventId, int what, Object extraData) {
        switch (eventId) {
            case 1:
                // Both branches remove any pending message with the same code before sending it,
                // so a burst of identical events leaves only one queued.
                uiHandler.removeMessages(what);
                uiHandler.sendEmptyMessage(what);
                break;
            case 8:
                // Any event of this kind first closes a download dialog that is still open.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                // 609 reports the new lock state of the file
                if (what == 609) {
                    videoFile.setVideoIsLock((byte) extraData);
                }
                uiHandler.removeMessages(what);
                uiHandler.sendEmptyMessage(what);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.network_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        initNetworkTip();
        appBar = findViewById(R.id.app_bar);
        surfaceView = (SurfaceView) findViewById(R.id.network_video_surfaceview);
        deleteButton = (ImageButton) findViewById(R.id.network_video_file_delete);
        lockCheckBox = (CheckBox) findViewById(R.id.network_video_islock);
        downloadButton = (ImageButton) findViewById(R.id.network_video_file_download);
        videoIndicators = (LinearLayout) findViewById(R.id.network_video_indicators);
        playIndicators = (LinearLayout) findViewById(R.id.network_play_indicators);
        seekBar = (SeekBar) findViewById(R.id.network_bar);
        playButton = (ImageView) findViewById(R.id.network_play);
        timeText = (TextView) findViewById(R.id.network_time);
    }

    @Override
    public void initListeners() {
        EventBus.getInstance().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoFile = bundle.getParcelable("video");
        }
        // Without a video file, the title, videoPath and lock box keep their defaults.
        if (videoFile != null) {
            setTitle(videoFile.getVideoName());
            // Path relative to the device's recording folder
            videoPath = videoFile.getVideoPath().replace("/storage/extsd2/DVR/ForwardView", "");
            lockCheckBox.setChecked(videoFile.getVideoIsLock() == 1);
        }
        // The box is its Wi-Fi's gateway: the phone's address with the last number 1.
        int phoneIp = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        hostIp = (phoneIp & 0xff) + "." + (phoneIp >> 8 & 0xff) + "." + (phoneIp >> 16 & 0xff) + ".1";
        Log.e("NetworkVideoPlay", "onCreate");
        Log.e("NetworkVideoPlay", videoPath);

        if (IpValidator.isValid(hostIp)) {
            playUrl = "rtsp://" + hostIp + ":2554/" + videoPath;
        } else {
            ToastUtils.showToast(R.string.dvr_video_play_abnormity);
        }
        Log.e("NetworkVideoPlay", "urlpath = " + playUrl + "videopath = " + videoFile.getVideoPath());
    }

    @Override
    protected void loadExtras() {
        deleteButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekListener);
        playButton.setOnClickListener(this);
        lockCheckBox.setOnTouchListener(this);

        // Runs after the listeners are set, and needs playUrl from initListeners.
        createPlayer();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.network_video_surfaceview:
                // Ignore taps while the previous animation is still running
                if (animationFinished) {
                    animationFinished = false;
                    if (controlsShown) {
                        controlsShown = false;
                        playIndicators.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                        lockCheckBox.setVisibility(View.GONE);
                        hideControls();
                    } else {
                        controlsShown = true;
                        playIndicators.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        lockCheckBox.setVisibility(View.VISIBLE);
                        showControls();
                    }
                }
                break;
            case R.id.network_play:
                if (!AppConstants.boxLinked) {
                    ToastUtils.showToast(this.getResources().getString(R.string.network_connect_null));
                    return;
                }
                Log.e("NetworkVideoPlay", "===   " + mediaPlayer.isPlaying());
                // The button toggles, and its icon shows the next action: the play icon while
                // paused, the pause icon while playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setImageResource(R.mipmap.ic_video_play);
                }
                else {
                    surfaceView.setBackground(null);
                    mediaPlayer.play();
                    playButton.setImageResource(R.mipmap.ic_video_pause);
                }
                break;
            case R.id.network_video_file_download:
                // If permissions still have to be asked, the download waits for
                // onRequestPermissionsResult.
                if (checkStoragePermissions()) {
                    startDownload();
                }
                break;
            case R.id.network_video_file_delete:
                DialogHandler dialog = new DialogHandler();
                dialog.setDialogType(17);
                dialog.setConfirmListener(new NetworkPlayDeleteListener(this));
                dialog.show(getSupportFragmentManager(), "deleteFile");
                break;

            default:
                break;
        }

    }

    private void hideControls() {
        // Animates this activity's "open" property from 0 to 1 over 250 ms; showControls runs the
        // same animation back from 1 to 0, and both attach animatorListener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "open", 0, 1).setDuration(250);
        animator.start();
        animator.addUpdateListener(new SlideUpdateListener(this));
        animator.addListener(animatorListener);
    }

    private void showControls() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "open", 1, 0).setDuration(250);
        animator.start();
        animator.addUpdateListener(new OpenAnimationUpdateListener(this));
        animator.addListener(animatorListener);
    }

    /**
     * Checks run in order (box link, free memory, file already downloaded), and any failure shows
     * a toast and returns without sending anything.
     */
    private void startDownload() {
        if (!AppConstants.boxLinked) {
            ToastUtils.showToast(R.string.network_connect_null);
            return;
        }
        if (AppSettings.getInstance().isMemoryFull()) {
            ToastUtils.showToast(R.string.memory_full);
            return;
        }
        // The local name flattens the relative path, e.g.
        // "/storage/extsd2/DVR/ForwardView/clip/a.mp4" becomes videoPath "/clip/a.mp4" and the
        // local file "-clip-a.mp4" in the video folder.
        String localPath = AppSettings.getInstance().getVideoFilePath() + videoPath.replace("/", "-");
        File file = new File(localPath);
        if (file.exists()) {
            ToastUtils.showToast(R.string.file_exist);
            return;
        }

        Log.e("NetworkVideoPlay", videoPath + " = 下载  " + videoFile.getVideoName());
        List<String> videoName = new ArrayList<String>();
        videoName.add(videoPath);
        // Sends the relative path as a one-item list.
        BoxProtocol.downloadVideos(videoName);
        // CameraFiles clears this flag again in its onDestroy.
        AppUtils.localFilesChanged = true;
        downloadDialog = new DialogHandler();
        downloadDialog.setDialogType(11);
        // The dialog shows the file's size and the same flattened name used for the local file.
        downloadDialog.parseSize(videoFile.getVideoSize());
        downloadDialog.setFileName(videoPath.replace("/", "-"));
        downloadDialog.show(getSupportFragmentManager(), "videoDownload");
    }

    @Override
    protected void onDestroy() {
        // Reverses the true that onResume sends.
        BoxProtocol.sendBooleanFlag(false);

        // The player is detached before it is released, and the fields are nulled so nothing uses
        // it afterwards.
        detachPlayer();
        mediaPlayer.release();
        mediaPlayer = null;
        eventListener = null;
        vout = null;

        EventBus.getInstance().unregister(this);
        super.onDestroy();
        logError("onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        logError("onStop");

        // Every stop detaches the views and listeners; onRestart reattaches them if the activity
        // comes back.
        detachPlayer();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // A cancelled request comes back with no results, and grants nothing.
            boolean allGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial blocks the download.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                // startDownload repeats its link, memory and existing-file checks before sending.
                startDownload();
            } else {
                Log.e("NetworkVideoPlay", "no permission");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reattaches what onStop detached. onRestart runs only when coming back from the stopped
        // state.
        attachPlayer();
        logError("onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including after onRestart.
        BoxProtocol.sendBooleanFlag(true);
        logError("onResume");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift acts, and every event is consumed by returning true, so the
        // checkbox never toggles itself on a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.network_video_islock:
                    if (!AppConstants.boxLinked) {
                        ToastUtils.showToast(R.string.network_connect_null);
                        return true;
                    }
                    AppConstants.isConnected = true;
                    // Asks the box for the opposite of the recorded lock state and sends the full
                    // device path rather than the relative one; videoFile changes only when
                    // onEvent receives the box's reply.
                    if (videoFile.getVideoIsLock() == 1) {
                        Log.e("NetworkVideoPlay", "解锁");
                        BoxProtocol.setVideoLock(false, videoFile.getVideoPath());
                    } else {
                        Log.e("NetworkVideoPlay", "锁定");
                        BoxProtocol.setVideoLock(true, videoFile.getVideoPath());
                    }
                    break;
            }
        }
        return true;
    }

    Animator.AnimatorListener animatorListener = new AnimationStateListener(this);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here because views have their real size only after layout, which is done by the
        // time the window gains focus; every focus change refreshes the values.
        appBarHeight = appBar.getHeight();
        appBarY = appBar.getY();

        indicatorsHeight = videoIndicators.getHeight();
        indicatorsY = videoIndicators.getY();

        appBarX = appBar.getX();
        indicatorsX = videoIndicators.getX();
    }

}
