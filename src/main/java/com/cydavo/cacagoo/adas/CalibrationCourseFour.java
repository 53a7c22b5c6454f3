/*
 * Runs the fourth calibration step. It plays live video from UDP port 5566 on a SurfaceView, with
 * a line the user drags and plus and minus buttons that adjust a value. A press on either button
 * goes through adjustValue, which starts a stepping thread and toggles the running flag it shares
 * with the other direction. EventBus events with what 1 or 5 go to CalibrationFourHandler as empty
 * messages carrying the event code. The player is dropped in onPause and rebuilt in onResume, and
 * it starts on a background thread only when the box is linked. Back, from the title bar or the
 * key, opens step three and finishes this screen.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

public class CalibrationCourseFour extends BaseActivity implements View.OnClickListener,
        ConnectListener
{

    ImageView linesImage;
    SurfaceView surfaceView=null;
    int surfaceHeight=0,downValue;
    float verticalScale,lastRawY;
    /**
     * Drag touches on the line area and touches on the value buttons are handled by separate
     * listener objects, each built with this activity.
     */
    View.OnTouchListener lineTouchListener = new CalibrationFourDragListener(this);
    View.OnTouchListener valueTouchListener = new CalibrationFourValueTouchListener(this);
    private Button referenceButton;
    EditText valueEdit;
    private ImageView valueAddButton, valueMinusButton;
    VideoPlayer udpPlayer;
    /**
     * One flag covers both directions; a release on either button clears it, whichever thread is
     * stepping.
     */
    boolean running = false;
    Handler handler = new CalibrationFourHandler(this);
    /**
     * Each new press replaces the stored reference, so this activity no longer holds the earlier
     * thread for that direction.
     */
    Thread forwardThread, reverseThread;

    // ACTION_DOWN starts a stepping thread, ACTION_UP pauses it, ACTION_MOVE resumes it;
    // increase picks the direction
    void adjustValue(boolean increase, int action) {
        // Example: pressing the add button gives ACTION_DOWN, which starts a PositiveStepThread
        // with running true; lifting the finger gives ACTION_UP, which sets running false while
        // the thread reference stays in forwardThread.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (increase) {
                    forwardThread = new PositiveStepThread(this);
                    running = true;
                    forwardThread.start();
                } else {
                    reverseThread = new NegativeStepThread(this);
                    running = true;
                    reverseThread.start();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (increase) {
                    // The null check means an ACTION_UP with no earlier press in that direction
                    // leaves running unchanged.
                    if (forwardThread != null) {
                        running = false;
                    }
                } else {
                    if (reverseThread != null) {
                        running = false;
                    }
                }
                break;
            // Move events during a press set running back to true, so a drag after a release in
            // the same direction resumes stepping.
            case MotionEvent.ACTION_MOVE:
                if (increase) {
                    if (forwardThread != null) {
                        running = true;
                    }
                } else {
                    if (reverseThread != null) {
                        running = true;
                    }
                }
                break;
        }
    }

    private void initTitleBar() {
        setLeftImage(R.mipmap.icon_back);
        setLeftText(R.string.title_previous);
        setRightText(R.string.adas_set_save);
        // The left action goes back to step three, and the right action saves the calibration
        // through CalibrationFourSaveListener.
        setLeftClickListener(new FourToThreeListener(this));
        setRightClickListener(new CalibrationFourSaveListener(this));
    }

    @Override
    public void onEvent(int what, int code, Object obj) {
        // Events with what 1 and what 5 are treated alike; any other what is ignored.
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
        setContentView(R.layout.calibration_course_four);
    }

    @Override
    protected void initData() {
        initToolbar();
        initTitleBar();
        linesImage = (ImageView) findViewById(R.id.adas_calibration_four_lines);
        referenceButton = (Button) findViewById(R.id.four_reference_btn);
        // Of the views found here, only the reference button is wired to this activity's onClick;
        // the add and minus buttons get touch listeners.
        referenceButton.setOnClickListener(this);
        valueEdit = (EditText) findViewById(R.id.adas_calibration_four_value);
        valueAddButton = (ImageView) findViewById(R.id.adas_calibration_four_value_add);
        valueMinusButton = (ImageView) findViewById(R.id.adas_calibration_four_value_minus);
        valueAddButton.setOnTouchListener(valueTouchListener);
        valueMinusButton.setOnTouchListener(valueTouchListener);
        surfaceView = (SurfaceView) findViewById(R.id.adas_calibration_four_surfaceview);
        // The surface's size is not known until the first layout pass, so the measuring is left to
        // this global layout listener.
        surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new CalibrationFourLayoutListener(this));
        // The stream player is built here. onPause drops the reference after pausing it, and
        // onResume builds a new one.
        udpPlayer = new VideoPlayer(this, "udp://@:5566");
        findViewById(R.id.rl_line_touch).setOnTouchListener(lineTouchListener);
    }

    @Override
    public void initListeners() {
        EventBus.getInstance().register(this);
        // This first handler message is posted once, right after registering for events.
        handler.sendEmptyMessage(516);
        setTitle(R.string.adas_calibration_title_4);
    }

    @Override
    protected void loadExtras() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                startActivity(new Intent(this, CalibrationCourseThree.class));
                finish();
                break;
            // Opens the reference screen and finishes this one; that screen's back action starts a
            // new step-four activity.
            case R.id.four_reference_btn:
                startActivity(new Intent(this, CalibrationCourseFourReference.class));
                finish();
                break;
            case R.id.adas_calibration_four_value_add:
                // A single click here steps the hoodline by +1, and the minus case below by -1.
                BoxProtocol.setHoodline(1);
                break;
            case R.id.adas_calibration_four_value_minus:
                BoxProtocol.setHoodline(-1);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here comes after super.onDestroy, the opposite order to the sound settings
        // screen.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes to step three instead of closing the screen. Returning true for every key
        // means all key-up events are consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, CalibrationCourseThree.class));
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Nothing is torn down unless the player is playing; a stopped player keeps its reference
        // and is reused on resume.
        if(udpPlayer!=null&&udpPlayer.playing) {
                // The device is told to stop streaming before the local player pauses.
                BoxProtocol.setLiveStream(false);
                udpPlayer.pause();
            udpPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stream starts off the main thread and only when AppConstants.boxLinked is set.
        // Otherwise a toast reports no connection.
        if (AppConstants.boxLinked) {
            if (udpPlayer == null) {
                udpPlayer = new VideoPlayer(this, "udp://@:5566");
            }
            // A new start task runs on its own thread each time the screen resumes, which keeps
            // stream start-up off the main thread.
            new Thread(new CalibrationFourStartTask(this)).start();
        } else
            ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
    }
}
