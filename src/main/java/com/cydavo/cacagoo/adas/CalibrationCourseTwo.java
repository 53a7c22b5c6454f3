/*
 * Second calibration step, where the user picks a car type and adjusts car width, camera height
 * and camera distance. Holding a plus or minus button goes through CalibrationTouchListener into
 * adjustValue, which starts a CalibrationIncreaseThread or CalibrationDecreaseThread. That thread
 * steps the chosen value through BoxProtocol while the shared calibrating flag stays true. Events
 * from EventBus are turned into message codes for CalibrationHandler, which refreshes the fields
 * from AdasSettings or closes the screen. Bound warnings come back from the threads through
 * scopeHandler.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;

/**
 * @description： adas参数设置 页面
 */

public class CalibrationCourseTwo extends BaseActivity implements View.OnClickListener, ConnectListener {
    private RadioGroup carTypeGroup;
    private RadioButton sedanButton, suvButton, otherCarButton;

    /**
     * Order matters: index i stands for car type i + 1. CarTypeCheckListener and
     * CalibrationHandler both depend on this mapping.
     */
    RadioButton[] carTypeButtons;
    EditText carWidthValue, cameraHeightValue, cameraDistanceValue;
    private ImageView carWidthMinus, carWidthAdd;
    private ImageView cameraHeightMinus, cameraHeightAdd;
    private ImageView cameraDistanceMinus, cameraDistanceAdd;
    /**
     * A new thread is made on every press. These references only let ACTION_UP and ACTION_MOVE
     * check that a press has already created one.
     */
    Thread increaseThread, decreaseThread;
    RadioGroup.OnCheckedChangeListener carTypeListener = new CarTypeCheckListener(this);
    /**
     * Loop condition shared with the worker threads. Setting it false ends the running loop after
     * its current tick.
     */
    boolean calibrating = false;
    /**
     * 1 means car width, 2 camera height and 3 camera distance. The worker threads read it on
     * every tick, so changing it mid-press switches which value is stepped.
     */
    int adjustTarget = 0;   //0 无动作
    View.OnTouchListener touchListener = new CalibrationTouchListener(this);
    /**
     * Receives codes 1 to 3 from the worker threads when a step would leave the allowed range, and
     * shows the matching toast.
     */
    Handler scopeHandler = new CalibrationMessageHandler(this);
    /**
     * CalibrationHandler finishes this activity when it receives 102.
     */
    private final int connectMessage = 102;

    @Override
    public void onEvent(int what, int status, Object obj) {
        // Event 1 closes the screen. For event 5 the status itself becomes the message code, so a
        // status of 510 refreshes the car width field.
        switch (what) {
            case 1:
                messageHandler.sendEmptyMessage(connectMessage);
                break;
            case 5:
                messageHandler.sendEmptyMessage(status);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        // Fullscreen is requested before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.calibration_course_two);
    }

    @Override
    protected void loadExtras() {

    }

    @Override
    protected void initData() {
        initToolbar();
        initTitleBar();
        carTypeGroup = (RadioGroup) findViewById(R.id.adas_calibration_car_type);
        // The listener is attached before carTypeButtons is built. It reads the array only when a
        // check actually changes.
        carTypeGroup.setOnCheckedChangeListener(carTypeListener);
        sedanButton = (RadioButton) findViewById(R.id.car_type_sedan);
        suvButton = (RadioButton) findViewById(R.id.car_type_suv);
        otherCarButton = (RadioButton) findViewById(R.id.car_type_other);
        // Sedan, SUV and other map to car types 1, 2 and 3 in that order.
        carTypeButtons = new RadioButton[]{sedanButton, suvButton, otherCarButton};

        carWidthValue = (EditText) findViewById(R.id.adas_calibration_car_width_value);
        carWidthMinus = (ImageView) findViewById(R.id.adas_calibration_car_width_minus);
        carWidthAdd = (ImageView) findViewById(R.id.adas_calibration_car_width_add);


        // All six buttons share one touch listener, which works out the target from the view id.
        carWidthAdd.setOnTouchListener(touchListener);
        carWidthMinus.setOnTouchListener(touchListener);

        cameraHeightValue = (EditText) findViewById(R.id.adas_calibration_car_camera_height_value);
        cameraHeightMinus = (ImageView) findViewById(R.id.adas_calibration_car_camera_height_minus);
        cameraHeightAdd = (ImageView) findViewById(R.id.adas_calibration_car_camera_height_add);

        cameraHeightAdd.setOnTouchListener(touchListener);
        cameraHeightMinus.setOnTouchListener(touchListener);

        cameraDistanceValue = (EditText) findViewById(R.id.adas_calibration_camera_distance_value);
        cameraDistanceMinus = (ImageView) findViewById(R.id.adas_calibration_camera_distance_minus);
        cameraDistanceAdd = (ImageView) findViewById(R.id.adas_calibration_camera_distance_add);

        cameraDistanceAdd.setOnTouchListener(touchListener);
        cameraDistanceMinus.setOnTouchListener(touchListener);
    }

    @Override
    public void initListeners() {
        EventBus.getInstance().register(this);
        // Code 512 fills all three text fields and the car type from the cached AdasSettings
        // values. The message is queued, so it runs after the current call returns.
        messageHandler.sendEmptyMessage(512);
        setTitle(R.string.adas_calibration_title_2);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_back:
                // Going back explicitly restarts step one and finishes this screen, rather than
                // relying on the back stack.
                Intent intent = new Intent(this, CalibrationCourseOne.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void initTitleBar() {

        setLeftImage(R.mipmap.icon_back);
        setRightImage(R.mipmap.ic_next);
        setLeftText(R.string.title_previous);
        setRightText(R.string.title_next);
        // The left title button leads to step one and the right one to step three.
        setLeftClickListener(new CourseTwoToCourseOneListener(CalibrationCourseTwo.this));
        setRightClickListener(new CalibrationNextListener(CalibrationCourseTwo.this));


    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps events from reaching a destroyed activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release is consumed because the method returns true. Only back does anything,
        // and it returns to step one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, CalibrationCourseOne.class);
            startActivity(intent);
            finish();
        }
        return true;
    }

    // Starts, stops or resumes the repeating adjustment thread for the pressed button
    void adjustValue(boolean increase, int action) {

        switch (action) {
            // The flag is set before start so the new thread's loop runs at least its first check.
            case MotionEvent.ACTION_DOWN:
                if (increase) {
                    increaseThread = new CalibrationIncreaseThread(this);
                    calibrating = true;
                    increaseThread.start();
                } else {
                    decreaseThread = new CalibrationDecreaseThread(this);
                    calibrating = true;
                    decreaseThread.start();
                }
                break;
            // Releasing clears the flag, but a thread in its 200 ms sleep still sends one more
            // step before it exits.
            case MotionEvent.ACTION_UP:
                if (increase) {
                    if (increaseThread != null) {
                        calibrating = false;
                    }
                } else {
                    if (decreaseThread != null) {
                        calibrating = false;
                    }
                }
                break;
            // Only the flag is set here. No new thread is started on a move.
            case MotionEvent.ACTION_MOVE:
                if (increase) {
                    if (increaseThread != null) {
                        calibrating = true;
                    }
                } else {
                    if (decreaseThread != null) {
                        calibrating = true;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Field initializers run in declaration order at construction, so this handler exists before
     * any lifecycle method uses it.
     */
    Handler messageHandler = new CalibrationHandler(this);

}
