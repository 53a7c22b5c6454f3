/*
 * Plays a local video file full screen with Android's MediaPlayer on a SurfaceView, taking the
 * file from the VideoEntity passed in the "video" extra. loadExtras posts a start task on handler
 * 500 ms later, and ProgressUpdater is given the same handler for progress updates. Tapping the
 * surface hides or shows the top and bottom bars by animating the "open" property from positions
 * measured in onWindowFocusChanged. Share sends the file through the app's FileProvider, and
 * delete asks for confirmation unless the file is being downloaded. The player is released in both
 * onPause and onDestroy.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrira.smarteye.entity.VideoEntity;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.services.DownloadService;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;

import java.io.File;

/**
 * 视频播放界面
 */
public class ShowVideoFile extends BaseActivity implements View.OnClickListener {

    private LinearLayout playIndicators;
    private ImageButton shareButton;
    private ImageButton deleteButton;
    ImageView playButton;
    private SurfaceView surfaceView;
    VideoEntity videoEntity;
    private String videoPath;
    MediaPlayer mediaPlayer;
    boolean prepared;
    ProgressUpdater progressUpdater;
    int currentPosition = 0;
    SeekBar seekBar;
    // 标记控制栏显示状态
    private boolean controlsVisible = true;
    private DisplayMetrics displayMetrics;
    //  顶部bar编辑前距离y
    float appBarY;
    // bottom bar编辑前距离y
    float bottomBarY;
    //  顶部bar的高度
    float appBarHeight;
    // bottom bar的高度
    float indicatorsHeight;
    /**
     * While false, taps on the video surface are ignored; a tap clears it before starting a bar
     * animation, so quick repeated taps cannot start overlapping animations.
     */
    boolean touchEnabled = true;
    // 底部时间轴
    LinearLayout indicatorsLayout;
    // 顶部控制栏
    View appBar;

    // 时间轴变更listener
    private SeekBar.OnSeekBarChangeListener seekListener = new VideoSeekBarListener(this);

    // 播放按钮点击listener
    View.OnClickListener playClickListener = new VideoPlayClickListener(this);

    private SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);

    TextView timeText;
    /**
     * One handler carries the delayed start and is given to ProgressUpdater; onDestroy empties it.
     */
    private Handler handler = new ProgressHandler(this);

    /**
     * The player is only queried once prepared is true, so this returns false while mediaPlayer is
     * null or still loading. releasePlayer clears prepared together with mediaPlayer.
     */
    final boolean isVideoPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    Animator.AnimatorListener animatorListener = new VideoAnimEndListener(this);

    // 隐藏控制栏
    private void hideControls() {
        // Running from 0 to 1 over 250 ms closes the bars; the update listener turns each fraction
        // into bar positions.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "open", 0, 1).setDuration(250);
        animator.start();
        animator.addUpdateListener(new VideoCloseAnimUpdateListener(this));
        animator.addListener(animatorListener);
    }

    // 显示控制栏
    private void showControls() {
        // The reverse run, 1 to 0, brings the bars back.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "open", 1, 0).setDuration(250);
        animator.start();
        animator.addUpdateListener(new VideoOpenAnimUpdateListener(this));
        // Set right after start, these put the bars at the resting positions read in
        // onWindowFocusChanged.
        appBar.setY(appBarY);
        indicatorsLayout.setY(bottomBarY);
        animator.addListener(animatorListener);
    }

    protected void playVideo(int position) {
        // Removes the thumbnail background set in initListeners.
        surfaceView.setBackground(null);
        File file = new File(videoPath);
        // A missing file only shows a toast; no player is created and mediaPlayer keeps its
        // previous value.
        if (!file.exists()) {
            ToastUtils.showToast(R.string.dvr_video_play_abnormity);
            return;
        }

        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setDisplay(surfaceView.getHolder());
            Log.i("ShowVideoFile", "开始装载");
            // Loading runs in the background; VideoPreparedListener receives this activity and the
            // start position for when it completes.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, position));// 注册一个监听器
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.dvr_video_play_abnormity);
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.show_video_file);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData() {
        // 视频view
        surfaceView = (SurfaceView) findViewById(R.id.video_show_sv);
        surfaceView.setOnClickListener(this);
        // 状态栏，控制栏
        appBar = findViewById(R.id.app_bar);
        initToolbar();
        setLeftImage(R.mipmap.icon_back);

        setLeftClickListener(new VideoCloseClickListener(this));
        // 分享按钮
        shareButton = (ImageButton) findViewById(R.id.video_file_share);
        shareButton.setOnClickListener(this);
        // 删除按钮
        deleteButton = (ImageButton) findViewById(R.id.video_file_delete);
        deleteButton.setOnClickListener(this);
        // 播放按钮
        playButton = (ImageView) findViewById(R.id.btn_play);
        // 进度调
        seekBar = (SeekBar) findViewById(R.id.video_bar);
        // 底部时间轴layout
        indicatorsLayout = (LinearLayout) findViewById(R.id.show_video_indicators);
        //时间文本
        timeText = (TextView) findViewById(R.id.video_time);
        //播放按钮
        playButton.setOnClickListener(playClickListener);
        // 进度bar点击过程监听
        seekBar.setOnSeekBarChangeListener(seekListener);
        // 视频view的状态listener
        surfaceView.getHolder().addCallback(surfaceCallback);
        // 视频播放界面bottom bar(布局)
        playIndicators = (LinearLayout) findViewById(R.id.video_play_indicators);
        progressUpdater = new ProgressUpdater(this, handler);
    }

    @Override
    public void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoEntity = bundle.getParcelable("video");
        }
        if (videoEntity != null) {
            setTitle(videoEntity.getVideoName());
            if (videoEntity.getVideoBitmap() != null) {
                surfaceView.setBackground(new BitmapDrawable(videoEntity.getVideoBitmap()));
            }
            videoPath = videoEntity.getVideoPath();
        }
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    protected void releasePlayer() {
        // Does nothing when there is no player, so onPause followed by onDestroy releases only
        // once.
        if (mediaPlayer != null) {
            // 播放结束将按钮变成播放形式
            playButton.setImageResource(R.mipmap.ic_video_play);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    protected void loadExtras() {
        // Playback is started by VideoStartRunnable 500 ms later rather than here.
        handler.postDelayed(new VideoStartRunnable(this), 500);
    }

    // 分享、删除点击listener
    @Override
    public void onClick(View view) {
        Intent intent = null;
        DialogHandler fragment = null;
        switch (view.getId()) {
            case R.id.video_show_sv:
                // videoview点击事件
                if (touchEnabled) {
                    touchEnabled = false;
                    if (controlsVisible) {
                        controlsVisible = false;
                        playIndicators.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                        hideControls();
                    } else {
                        controlsVisible = true;
                        playIndicators.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        showControls();
                    }
                }
                break;
            case R.id.video_file_share:
                // 分享视频
                intent = new Intent(Intent.ACTION_SEND);
                // The file goes out as a content URI of the app's FileProvider, readable by the
                // receiving app.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(videoPath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                // The chooser lets the user pick the receiving app.
                startActivity(Intent.createChooser(intent, "共享语音备忘录"));
                break;
            case R.id.video_file_delete:
                // 删除视频
                // 如果正在下载，则不允许删除
                if (!TextUtils.isEmpty(DownloadService.videoName)) {
                    // A match is any path containing the downloading name, e.g. name a.mp4 blocks
                    // /dvr/a.mp4 and also /dvr/xa.mp4.
                    if (videoEntity.getVideoPath().contains(DownloadService.videoName)) {
                        ToastUtils.showToast(R.string.dvr_video_file_downloading);
                        return;
                    }
                }
                fragment = new DialogHandler();
                // 显示删除dialog
                fragment.setDialogType(17);
                // 删除按钮点击listener
                fragment.setConfirmListener(new PlaybackDeleteCallback(this));
                // The dialog is shown under the tag "deleteFile".
                fragment.show(getSupportFragmentManager(), "deleteFile");
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ShowVideoFile", "onDestroy");
        // 移除进度handler, and the delayed start if it has not run yet
        handler.removeCallbacksAndMessages(null);
        // 进度handler
        progressUpdater.setRunning(false);
        // After this, progressUpdater is null, so code running later in this activity must not use
        // it.
        progressUpdater = null;
        // 释放播放器资源
        releasePlayer();
    }


    @Override
    protected void onPause() {
        Log.e("ShowVideoFile", "onPause");
        super.onPause();
        // Releasing here stops playback when the activity leaves the foreground; only playVideo
        // creates a new player.
        if (mediaPlayer != null) {
            Log.e("ShowVideoFile", "=-=-=-=-=");
            releasePlayer();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 获取视图后获取bar的高度、位置
        appBarHeight = appBar.getHeight();
        appBarY = appBar.getY();
        indicatorsHeight = indicatorsLayout.getHeight();
        bottomBarY = indicatorsLayout.getY();
    }

}
