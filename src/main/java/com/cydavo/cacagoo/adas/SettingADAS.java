/*
 * Main ADAS settings screen with function switches, an analogue speed stepper and links to
 * calibration, collision, lane and sound screens. Switch and stepper changes go to
 * AdasSwitchListener and AnalogueSpeedListener. EventBus events 1 and 5 forward their status to
 * SettingAdasHandler. Restoring defaults goes through a RequestDialog whose confirmation calls
 * back onRequestConfirm.
 */
package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.ui.RequestConfirmListener;
import com.cydavo.cacagoo.ui.RequestDialog;
import com.cydavo.cacagoo.widget.QuantityChange;
import com.cydavo.cacagoo.widget.QuantityChangeListener;

/**
 * @description： adas参数设置 页面
 */

public class SettingADAS extends BaseActivity implements View.OnClickListener, ConnectListener, RequestConfirmListener {
    /**
     * All five switches share switchListener.
     */
    SwitchCompat functionSwitch, calibrationLineSwitch, silenceSwitch, voiceRemindSwitch, analogueModeSwitch;
    QuantityChange speedChange;
    private Button resetButton;
    CompoundButton.OnCheckedChangeListener switchListener = new AdasSwitchListener(this);
    QuantityChangeListener speedChangeListener = new AnalogueSpeedListener(this);
    /**
     * Holds the dialog currently shown so onRequestConfirm can dismiss it.
     */
    RequestDialog resetDialog;

    /**
     * The right title button opens the reset confirmation through AdasResetClickListener.
     */
    private void initTitleBar() {
        setLeftImage(R.mipmap.icon_back);
        setLeftBackListener();
        setRightImage(R.mipmap.ic_adas_reset);
        setRightText(R.string.adas_set_default);
        setRightClickListener(new AdasResetClickListener(this));
    }

    @Override
    public void onEvent(int what, int status, Object obj) {
        // Both event 1 and event 5 forward their status unchanged as the handler's message code.
        switch (what) {
            case 1:
                messageHandler.sendEmptyMessage(status);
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
        setContentView(R.layout.setting_adas);
    }

    @Override
    protected void loadExtras() {
        // Needs initData to have run first, since the switches, reset button and stepper are
        // looked up there.
        findViewById(R.id.adas_calibration_btn).setOnClickListener(this);
        findViewById(R.id.adas_trajectory_btn).setOnClickListener(this);
        findViewById(R.id.adas_collide_btn).setOnClickListener(this);
        findViewById(R.id.adas_sound_btn).setOnClickListener(this);

        functionSwitch.setOnCheckedChangeListener(switchListener);
        calibrationLineSwitch.setOnCheckedChangeListener(switchListener);
        resetButton.setOnClickListener(this);
        silenceSwitch.setOnCheckedChangeListener(switchListener);
        analogueModeSwitch.setOnCheckedChangeListener(switchListener);
        voiceRemindSwitch.setOnCheckedChangeListener(switchListener);
        speedChange.setQuantityChangeListener(speedChangeListener);
    }

    @Override
    protected void initData() {
        functionSwitch = (SwitchCompat) findViewById(R.id.adas_function_btn);
        resetButton = (Button) findViewById(R.id.adas_setting_default);

        calibrationLineSwitch = (SwitchCompat) findViewById(R.id.adas_calibration_line_btn);
        silenceSwitch = (SwitchCompat) findViewById(R.id.adas_silence_btn);
        voiceRemindSwitch = (SwitchCompat) findViewById(R.id.adas_voice_remind_btn);
        analogueModeSwitch = (SwitchCompat) findViewById(R.id.adas_analogue_mode_btn);
        speedChange = (QuantityChange) findViewById(R.id.qc_speed);
        // The unit label is set here, and the quantity itself is left to the handler.
        speedChange.setUnit("km/h");
        initToolbar();
        initTitleBar();


    }

    @Override
    public void initListeners() {
        EventBus.getInstance().register(this);
        // Code 507 is queued, so SettingAdasHandler handles it after this call returns.
        messageHandler.sendEmptyMessage(507);
        setTitle(R.string.adas_set_title);
        // The speed stepper can change only while the cached analogue mode is on.
        if (!AdasSettings.getInstance().isAnalogueModeEnabled()) {
            speedChange.setChangeEnabled(false);
        } else {
            speedChange.setChangeEnabled(true);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adas_calibration_btn:
                AppBase.onEvent(this, "click_adas_calibration");
                // Attribute query is requested before the calibration flow opens.
                BoxProtocol.queryAdasAttributes(true);
                openActivity(CalibrationCourseOne.class, null);
                break;
            case R.id.adas_collide_btn:
                AppBase.onEvent(this, "click_adas_collide");
                openActivity(CollideWarningSetting.class, null);
                break;
            case R.id.adas_sound_btn:
                AppBase.onEvent(this, "click_adas_sound");
                openActivity(ADASSoundSetting.class, null);

                break;
            case R.id.adas_trajectory_btn:
                AppBase.onEvent(this, "click_adas_trajectory");
                openActivity(TrajectoryDeviationSetting.class, null);
                break;
            case R.id.adas_setting_default:
                // A fresh dialog is built on each click. onRequestConfirm uses this field, so it
                // holds the dialog being confirmed.
                resetDialog = new RequestDialog();
                // The request type is set before showRequest and show.
                resetDialog.setRequestType(resetDialog.typeAdasReset);
                resetDialog.showRequest(this);
                resetDialog.show(getSupportFragmentManager(), "default");

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestConfirm() {
        // The order is: analytics event, reset request to the device, then close and drop the
        // dialog.
        AppBase.onEvent(this, "click_adas_set_default");
        BoxProtocol.restoreAdasDefaults();
        resetDialog.dismiss();
        // Clearing the field leaves no reference to the dismissed dialog.
        resetDialog = null;
    }

    static final String TAG = SettingADAS.class.getSimpleName();
    Handler messageHandler = new SettingAdasHandler(this);


    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the collision and lane screens, the query here runs after super.onResume.
        BoxProtocol.querySoundSettings();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps events from reaching a destroyed activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
