/*
 * Lets the user choose how often the box takes automatic photos (six interval buttons) and how
 * many it takes in total (three buttons), and save the choice from the toolbar's right button.
 * Views are found in initData and the radio groups get their listeners in loadExtras. Each
 * onResume asks a linked box for its auto-photo settings and file state, or dims and disables the
 * controls when no box is linked. Box events of type 14 are forwarded by code to handler.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.CameraSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;

public class SettingAutoCamera extends BaseActivity implements ConnectListener {
    static final String TAG = SettingAutoCamera.class.getSimpleName();
    private RadioGroup autoPicIntervalGroup, autoPicTotalGroup;
    /**
     * Built when the activity is constructed, before any view exists; loadExtras attaches them to
     * the groups.
     */
    RadioGroup.OnCheckedChangeListener intervalCheckListener = new AutoPicIntervalListener(this),
            totalCheckListener = new AutoPicTotalListener(this);
    /**
     * The restore methods index these arrays directly with the indices from CameraSettings.
     */
    RadioButton[] intervalButtons, totalButtons;

    //刷新handler
    Handler handler = new AutoCameraHandler(this);

    /**
     * With true, the groups and the save area drop to half opacity, and every radio button and the
     * save area are disabled. With false, full opacity and enabling are restored.
     */
    void setControlsDisabled(boolean disabled) {
        final float alpha = disabled ? 0.5f : 1.0f;
        autoPicIntervalGroup.setAlpha(alpha);
        autoPicTotalGroup.setAlpha(alpha);
        rightLayout.setAlpha(alpha);

        for(RadioButton button : intervalButtons)
            button.setEnabled(!disabled);
        for(RadioButton button : totalButtons)
            button.setEnabled(!disabled);
        rightLayout.setEnabled(!disabled);
    }

    private void initAutoPicViews() {
        initToolbar();
        setLeftText(R.string.cancel_text);
        setTitle(R.string.dvr_auto_title);
        setRightText(R.string.adas_set_save);

        autoPicIntervalGroup = (RadioGroup) findViewById(R.id.auto_pic_time_interval);
        autoPicTotalGroup = (RadioGroup) findViewById(R.id.auto_pic_time_total);

        RadioButton autoPicTime1 = (RadioButton) findViewById(R.id.autopic_time1);
        RadioButton autoPicTime2 = (RadioButton) findViewById(R.id.autopic_time2);
        RadioButton autoPicTime3 = (RadioButton) findViewById(R.id.autopic_time3);
        RadioButton autoPicTime4 = (RadioButton) findViewById(R.id.autopic_time4);
        RadioButton autoPicTime5 = (RadioButton) findViewById(R.id.autopic_time5);
        RadioButton autoPicTime6 = (RadioButton) findViewById(R.id.autopic_time6);
        RadioButton autoPicTotal1 = (RadioButton) findViewById(R.id.autopic_timetotal1);
        RadioButton autoPicTotal2 = (RadioButton) findViewById(R.id.autopic_timetotal2);
        RadioButton autoPicTotal3 = (RadioButton) findViewById(R.id.autopic_timetotal3);

        intervalButtons = new RadioButton[]{autoPicTime1, autoPicTime2, autoPicTime3, autoPicTime4,
                autoPicTime5,autoPicTime6};
        totalButtons = new RadioButton[]{autoPicTotal1, autoPicTotal2, autoPicTotal3};
    }

    final void restoreIntervalSelection() {
        int autoPicIntervalSelect = CameraSettings.getInstance().getIntervalIndex();
        // The stored index is used as is, so it must lie from 0 to 5 for the six interval buttons.
        intervalButtons[autoPicIntervalSelect].setChecked(true);
    }

    final void restoreTotalSelection() {
        int autoPicTotalSelect = CameraSettings.getInstance().getTotalIndex();
        // Indices above 2 fall back to the first button; for example, a stored 3 checks
        // autoPicTotal1.
        totalButtons[autoPicTotalSelect > 2 ? 0 : autoPicTotalSelect].setChecked(true);
    }

    @Override
    public void onEvent(int type, int what, Object msg) {
        // Only type 14 is handled, and each such event queues one message with its what code.
        switch (type) {
            case 14:
                handler.sendEmptyMessage(what);
                break;
        }
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_auto_camera);
    }

    @Override
    protected void initData() {
        initAutoPicViews();
    }

    @Override
    public void initListeners() {
        EventBus.getInstance().register(this);
    }

    @Override
    protected void loadExtras() {
        setLeftBackListener();
        setRightClickListener(new AutoPicSaveClickListener(this));


        // The groups must already have been found in initData.
        autoPicIntervalGroup.setOnCheckedChangeListener(intervalCheckListener);
        autoPicTotalGroup.setOnCheckedChangeListener(totalCheckListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initListeners.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a linked box, both queries go out, and a hint toast appears if auto photo is
        // already on. Without a link, the controls are dimmed and disabled.
        if (AppConstants.boxLinked) {
            BoxProtocol.queryAutoPhotoSettings();
            BoxProtocol.queryFileState();
            if(CameraSettings.getInstance().isAutoPicOn()) {
                ToastUtils.showToast(getResources().getString(R.string.auto_pic_set_hint));
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
            setControlsDisabled(true);
        }
    }
}
