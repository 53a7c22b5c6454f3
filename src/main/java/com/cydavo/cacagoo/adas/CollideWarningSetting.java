/*
 * Screen for collision warning settings: a three-level sensitivity radio group and a speed
 * stepper. User changes go straight to BoxProtocol through CollideSensitivityListener and
 * CollideSpeedChangeListener. Event 5 statuses are passed to CollideWarningHandler as message
 * codes. The screen registers with EventBus in initListeners and asks for current settings on
 * every resume.
 */
package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.widget.QuantityChange;
import com.cydavo.cacagoo.widget.QuantityChangeListener;

/**
 * @description： adas参数设置 页面
 */

public class CollideWarningSetting extends BaseActivity implements ConnectListener {
    private RadioGroup sensitivityGroup;
    private RadioButton sensitivityButton1, sensitivityButton2, sensitivityButton3;
    QuantityChange speedChange;
    /**
     * Index i corresponds to sensitivity level i + 1 in CollideSensitivityListener.
     */
    RadioButton[] sensitivityButtons;
    QuantityChangeListener speedChangeListener = new CollideSpeedChangeListener(this);
    RadioGroup.OnCheckedChangeListener sensitivityListener = new CollideSensitivityListener(this);


    @Override
    public void onEvent(int what, int status, Object obj) {
        // Only event 5 is handled, and its status becomes the message code. Other events are
        // ignored.
        if(what== 5){
            messageHandler.sendEmptyMessage(status);
        }
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collide_warning_setting);

    }

    @Override
    protected void initData() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        setLeftBackListener();



        sensitivityGroup = (RadioGroup) findViewById(R.id.adas_collide_warning_sensibility);
        // The listener is attached before sensitivityButtons is built. It reads the array only
        // when the selection changes.
        sensitivityGroup.setOnCheckedChangeListener(sensitivityListener);

        speedChange = (QuantityChange) findViewById(R.id.qc_speed);
        speedChange.setUnit("km/h");
        // The stepper starts from the cached speed, which may be updated later by the handler.
        speedChange.setQuantity(AdasSettings.getInstance().getCollideSpeed());

        sensitivityButton1 = (RadioButton) findViewById(R.id.sensibility_1);
        sensitivityButton2 = (RadioButton) findViewById(R.id.sensibility_2);
        sensitivityButton3 = (RadioButton) findViewById(R.id.sensibility_3);
        sensitivityButtons = new RadioButton[]{sensitivityButton1, sensitivityButton2, sensitivityButton3};

    }

    @Override
    protected void loadExtras() {
        // Needs initData to have run first, since speedChange is assigned there.
        speedChange.setQuantityChangeListener(speedChangeListener);

    }


    @Override
    public void initListeners() {
        EventBus.getInstance().register(this);
        // The code is queued, so CollideWarningHandler handles it after this call returns.
        messageHandler.sendEmptyMessage(522);
        setTitle(R.string.adas_fcw_title);
    }

    Handler messageHandler = new CollideWarningHandler(this);

    @Override
    protected void onResume() {
        // Runs on every resume, including returning from another screen, and before
        // super.onResume.
        BoxProtocol.queryFcwSettings();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps events from reaching a destroyed activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

}
