/*
 * Runs the third calibration step. It plays live video from UDP port 5566 with a vertical and a
 * horizontal line the user drags, plus add and minus buttons for each line's value. The button
 * touch listener calls adjustValue, which starts a stepping thread per press and toggles the
 * running flag shared by both directions. EventBus events with what 1 or 5 go to
 * CalibrationThreeHandler. Registration happens in loadExtras and is removed in onDestroy. The
 * player is dropped in onPause and rebuilt in onResume, and it starts only when the box is linked.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.VideoPlayer;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.util.ToastUtils;

public class CalibrationCourseThree extends BaseActivity implements View.OnClickListener,
        ConnectListener {

    /**
     * screenWidth is read in initData; surfaceHeight keeps 0 until something sets it from the
     * measured surface.
     */
    int screenWidth = 0, surfaceHeight = 0;
    int downXValue, downYValue;
    /**
     * horizontalScale is screenWidth / 341, set in initData; verticalScale is not set in this
     * class's code.
     */
    float horizontalScale, verticalScale;
    VideoPlayer udpPlayer;
    SurfaceView surfaceView;
    ImageView perpendicularLine, horizontalLine;
    /**
     * Raw touch coordinates kept between drag events so each move can be measured from the
     * previous point.
     */
    float lastRawX, lastRawY;
    EditText verticalValueEdit, horizontalValueEdit;
    private ImageView verticalAddButton, verticalMinusButton, horizontalAddButton,
            horizontalMinusButton;
    /**
     * One drag listener serves the whole line-touch area, and one button listener serves all four
     * value buttons.
     */
    View.OnTouchListener touchListener = new CalibrationThreeDragListener(this);
    View.OnTouchListener buttonTouchListener = new CalibrationThreeValueTouchListener(this);
    /**
     * horizontalSelected starts false; running is shared by the increment and decrement threads.
     */
    boolean running = false,
            horizontalSelected = false;
    /**
     * When increase is true, the increment thread is stored in increaseThread; otherwise the
     * decrement thread is stored in decreaseThread.
     */
    Thread increaseThread, decreaseThread;
    /**
     * Handles the codes forwarded from onEvent.
     */
    Handler handler = new CalibrationThreeHandler(this);

    // ACTION_DOWN starts a stepping thread, ACTION_UP pauses it, ACTION_MOVE resumes it;
    // increase picks the direction
    void adjustValue(boolean increase, int action) {
        // Example: holding the minus button gives ACTION_DOWN, which starts a DecrementThread with
        // running true; ACTION_UP then sets running false, and a later ACTION_MOVE in the same
        // direction sets it true again.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (increase) {
                    increaseThread=new IncrementThread(this);
                    running = true;
                    increaseThread.start();
                } else {
                    decreaseThread= new DecrementThread(this);
                    running = true;
                    decreaseThread.start();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (increase) {
                    // With no thread ever started in this direction, a release leaves running as
                    // it was.
                    if (increaseThread != null) {
                        running = false;
                    }
                } else {
                    if (decreaseThread != null) {
                        running = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (increase) {
                    if (increaseThread != null) {
                        running = true;
                    }
                } else {
                    if (decreaseThread != null) {
                        running = true;
                    }
                }
                break;
        }
    }

    private void initTitleBar() {
        setLeftImage(R.mipmap.icon_back);
        setRightImage(R.mipmap.ic_next);
        setLeftText(R.string.title_previous);
        setRightText(R.string.title_next);
        // Previous goes back to step two, and next goes on to step four, each through its own
        // listener.
        setLeftClickListener(new ThreeToTwoListener(this));
        setRightClickListener(new ThreeToFourListener(this));
    }

    @Override
    public void onEvent(int what, int code, Object obj) {
        // Events with what 1 and what 5 take the same path; any other what is dropped.
        switch (what) {
            case 1:
                handler.sendEmptyMessage(code);
                break;
            case 5:
                handler.sendEmptyMessage(code);
                break;
        }
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.calibration_course_three);
    }

    @Override
    protected void initData() {
        initToolbar();
        initTitleBar();
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // Dividing by a float keeps the fraction: a 1080-pixel-wide screen gives 1080 / 341 ≈ 3.17
        // instead of the integer 3.
        horizontalScale = screenWidth / 341f;
        surfaceView = (SurfaceView) findViewById(R.id.adas_calibration_three_surfaceview);
        verticalValueEdit = (EditText) findViewById(R.id.adas_calibration_vertical_value);
        perpendicularLine= (ImageView) findViewById(R.id.adas_perpendicular_line);
        verticalAddButton = (ImageView) findViewById(R.id.adas_calibration_vertical_value_add);
        verticalMinusButton = (ImageView) findViewById(R.id.adas_calibration_vertical_value_minus);
        verticalAddButton.setOnTouchListener(buttonTouchListener);
        verticalMinusButton.setOnTouchListener(buttonTouchListener);

        horizontalLine = (ImageView) findViewById(R.id.adas_horizontal_line);
        horizontalValueEdit = (EditText) findViewById(R.id.adas_calibration_horizontal_value);
        horizontalAddButton = (ImageView) findViewById(R.id.adas_calibration_horizontal_value_add);
        horizontalMinusButton = (ImageView) findViewById(R.id.adas_calibration_horizontal_value_minus);
        horizontalAddButton.setOnTouchListener(buttonTouchListener);
        horizontalMinusButton.setOnTouchListener(buttonTouchListener);
        // Touches anywhere in this area go to the drag listener, not only touches on the line
        // images.
        findViewById(R.id.rl_line_touch).setOnTouchListener(touchListener);
        udpPlayer = new VideoPlayer(this, "udp://@:5566");
        // The surface has no size until the first layout pass, so its measuring is left to this
        // listener.
        surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new CalibrationThreeLayoutListener(this));
        // The reference link opens the step-three reference screen through its own listener.
        findViewById(R.id.three_reference).setOnClickListener(new ThreeToReferenceListener(this));
    }

    @Override
    public void initListeners() {
        setTitle(R.string.adas_calibration_title_3);
    }

    @Override
    protected void loadExtras() {
        // Registration happens in loadExtras, unlike step four, so events arrive only after
        // loadExtras has run.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onClick(View view) {
        // Only the title back id is handled: it starts step two and finishes this screen.
        switch (view.getId()) {
            case R.id.title_back:
                startActivity(new Intent(this, CalibrationCourseTwo.class));
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        Log.e("CalibrationCourseThree", "destory");
        super.onDestroy();
        // The bus registration is removed after the base teardown.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back opens step two instead of just closing. Returning true for every key means all
        // key-up events are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, CalibrationCourseTwo.class));
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        Log.e("CalibrationCourseThree", "pause");
        super.onPause();
        // Capture on the device is stopped before the local player pauses. This only happens if
        // the player is playing; the reference is then dropped, and onResume builds a new one.
        if(udpPlayer!=null&&udpPlayer.playing) {
            BoxProtocol.setLiveStream(false);
            udpPlayer.pause();
            udpPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("CalibrationCourseThree", "onResume");
        // The stream starts on a background thread only when AppConstants.boxLinked is set.
        // Otherwise a toast reports no connection.
        if(AppConstants.boxLinked) {
            if (udpPlayer == null) {
                udpPlayer = new VideoPlayer(this, "udp://@:5566");
            }
            // Each resume starts a new thread to run the stream start task off the main thread.
            new Thread(new CalibrationThreeStartTask(this)).start();
        }else ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
    }
}
