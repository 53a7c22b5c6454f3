/*
 * Shows the ADAS sound settings: three warning switches and a volume seek bar. initData finds the
 * views and loadExtras attaches listeners to them, so initData has to run first or loadExtras hits
 * null fields. After registering with EventBus, incoming events with what 5 reach AdasSoundHandler
 * as empty messages whose what is the event code. The handler also gets one initial message, and
 * the device's current sound settings are queried on every resume.
 */
package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;

public class ADASSoundSetting extends BaseActivity implements ConnectListener{

    SeekBar volumeSeekBar;
    SwitchCompat collideWarningSwitch, trajectoryDeviationSwitch, speedCarSwitch;
    /**
     * A single listener serves all three switches; each callback names the button that changed.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new AdasSoundSwitchListener(this);

    Handler handler = new AdasSoundHandler(this);

    @Override
    public void onEvent(int what, int code, Object obj) {
        // Only events with what 5 are handled; the code is passed on, and obj is ignored.
        if (what==5) {
            Log.e("ADASSoundSetting","收到消息");
            // The event code becomes the message's what, so the handler picks the work by that
            // value.
            handler.sendEmptyMessage(code);
        }
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adas_sound_setting);
    }

    @Override
    protected void initData() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);

        setLeftBackListener();
        collideWarningSwitch = (SwitchCompat) findViewById(R.id.adas_collide_warning_sound);
        trajectoryDeviationSwitch = (SwitchCompat) findViewById(R.id.adas_trajectory_deviation_sound);
        speedCarSwitch = (SwitchCompat) findViewById(R.id.adas_speed_car_sound);
        volumeSeekBar = (SeekBar) findViewById(R.id.adas_sound_size);

    }

    @Override
    public void initListeners() {
        EventBus.getInstance().register(this);
        // This first message is posted right after registering, before any event has arrived.
        handler.sendEmptyMessage(527);
        setTitle(R.string.adas_sound_title);
    }

    @Override
    protected void loadExtras() {
        collideWarningSwitch.setOnCheckedChangeListener(checkedListener);
        trajectoryDeviationSwitch.setOnCheckedChangeListener(checkedListener);
        speedCarSwitch.setOnCheckedChangeListener(checkedListener);

        // Each call creates a new seek bar listener bound to this activity.
        volumeSeekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // torn down.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Querying on every resume refreshes the values after the user comes back from another
        // screen.
        BoxProtocol.querySoundSettings();
        super.onResume();
    }
}
