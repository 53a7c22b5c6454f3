/*
 * Screen for the box's video output: two output-type radio buttons plus four seek bars (luminance,
 * contrast, saturation, hue), each mirrored in a text box. Event-bus codes of types 1 and 17 are
 * passed to ConfigSettingHandler, which fills the views from AppSettings; onResume asks the box
 * for the current attributes when connected. Letting go of a bar sends its value to the box.
 * Touching an output type opens a dialog: confirming sends that type and a restart request, and
 * cancelling re-checks the stored type. The toolbar's right action opens a restore-defaults
 * request handled by onRequestConfirm, and the controls are enabled only while
 * AppConstants.isConnected is true.
 */
package com.cydavo.cacagoo.setting;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.ui.ApDialogListener;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.cacagoo.ui.RequestConfirmListener;
import com.cydavo.cacagoo.ui.RequestDialog;
import com.cydavo.util.ToastUtils;

public class ConfigSetting extends BaseActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, ConnectListener, ApDialogListener, RequestConfirmListener

{
    private RadioGroup outTypeGroup;
    private RadioButton cvbsButton;
    private RadioButton vgaButton;
    /**
     * Indexed by the stored video-out flag: 0 is CVBS and 1 is VGA; any other flag value throws
     * ArrayIndexOutOfBoundsException wherever the array is indexed.
     */
    RadioButton[] outTypeButtons;

    SeekBar luminanceBar;
    SeekBar contrastBar;
    SeekBar saturabilityBar;
    SeekBar hueBar;

    EditText luminanceValueEdit;
    EditText contrastValueEdit;
    EditText saturabilityValueEdit;
    EditText hueValueEdit;

    /**
     * -1 means no output type has been touched, and onConfirm does nothing while it stays -1.
     */
    int selectedOutType = -1;                       //选中的输出

    /**
     * A new dialog is created on each touch release, and onCancel/onConfirm dismiss the most
     * recent one.
     */
    private DialogHandler outTypeDialog;

    /**
     * Set by DefaultSettingClickListener and cleared in onRequestConfirm, so it is non-null only
     * while that request is open.
     */
    RequestDialog defaultDialog;

    /**
     * Event-bus callbacks become messages on this handler, so view updates run on the looper
     * thread that created the activity.
     */
    Handler handler = new ConfigSettingHandler(this);

    /**
     * loadExtras and initListeners use views bound here, so initData must run before them.
     */
    private void bindViews() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        setRightText(R.string.adas_set_default);
        setTitle(R.string.set_config_setting);

        outTypeGroup = (RadioGroup) findViewById(R.id.config_setting_out_type);
        cvbsButton = (RadioButton) findViewById(R.id.out_type_cvbs);
        vgaButton = (RadioButton) findViewById(R.id.out_type_vga);
        outTypeButtons = new RadioButton[]{cvbsButton, vgaButton};
        luminanceBar = (SeekBar) findViewById(R.id.setting_out_luminance);
        contrastBar = (SeekBar) findViewById(R.id.setting_out_contrast_ratio);
        saturabilityBar = (SeekBar) findViewById(R.id.setting_out_saturability);
        hueBar = (SeekBar) findViewById(R.id.setting_out_hue);
        luminanceValueEdit = (EditText) findViewById(R.id.setting_out_luminance_value);
        contrastValueEdit = (EditText) findViewById(R.id.setting_out_contrast_ratio_value);
        saturabilityValueEdit = (EditText) findViewById(R.id.setting_out_saturability_value);
        hueValueEdit = (EditText) findViewById(R.id.setting_out_hue_value);
    }

    @Override
    public void onEvent(int eventType, int what, Object data) {
        // Only types 1 and 17 are handled, with the event code passed on as the message code and
        // data dropped.
        switch (eventType) {
            default:
                break;
            case 1:
                handler.sendEmptyMessage(what);
                break;
            case 17:
                handler.sendEmptyMessage(what);
                break;
        }
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.config_setting);
    }

    @Override
    protected void initData() {
        bindViews();
    }

    @Override
    public void initListeners() {

        EventBus.getInstance().register(this);
        // Queued rather than run directly, so all views are filled from AppSettings after this
        // method returns.
        handler.sendEmptyMessage(1706);
        setControlsEnabled(AppConstants.isConnected);
    }

    @Override
    public void onRequestConfirm() {
        // The restore request is sent before the dialog is dismissed and its reference cleared.
        BoxProtocol.restoreVideoOutDefaults();
        defaultDialog.dismiss();
        defaultDialog = null;
    }

    @Override
    protected void loadExtras() {
        setLeftBackListener();
        setRightClickListener(new DefaultSettingClickListener(this));
        cvbsButton.setOnTouchListener(this);
        vgaButton.setOnTouchListener(this);
        luminanceBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
        saturabilityBar.setOnSeekBarChangeListener(this);
        hueBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.setting_out_luminance://亮度
                luminanceValueEdit.setText(progress + "");
                break;
            case R.id.setting_out_contrast_ratio://对比度
                contrastValueEdit.setText(progress + "");
                break;
            case R.id.setting_out_saturability://饱和度
                saturabilityValueEdit.setText(progress + "");
                break;
            case R.id.setting_out_hue://色调
                hueValueEdit.setText(progress + "");
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values changed on the box while the screen was hidden are asked
        // for again.
        if (AppConstants.isConnected) {
            BoxProtocol.queryVideoAttributes();
        } else {
            ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.setting_out_luminance://亮度
                Log.e("ConfigSetting", "亮度  " + seekBar.getProgress());
                BoxProtocol.setVideoOutLight(seekBar.getProgress());
                break;
            case R.id.setting_out_contrast_ratio://对比度
                Log.e("ConfigSetting", "对比度  " + seekBar.getProgress());
                BoxProtocol.setVideoOutRatio(seekBar.getProgress());
                break;
            case R.id.setting_out_saturability://饱和度
                Log.e("ConfigSetting", "饱和度  " + seekBar.getProgress());
                BoxProtocol.setVideoOutSatur(seekBar.getProgress());
                break;
            case R.id.setting_out_hue://色调
                Log.e("ConfigSetting", "色调  " + seekBar.getProgress());
                BoxProtocol.setVideoOutHue(seekBar.getProgress());
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event takes the touch away from the radio button, so its
        // checked state changes only through the setChecked calls below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outTypeDialog = new DialogHandler();
            outTypeDialog.setDialogType(12);
            outTypeDialog.setApListener(this);
            outTypeDialog.show(getSupportFragmentManager(), "");
            switch (v.getId()) {
                case R.id.out_type_cvbs:
                    selectedOutType = 0;
                    cvbsButton.setChecked(true);
                    break;
                case R.id.out_type_vga:
                    selectedOutType = 1;
                    vgaButton.setChecked(true);
                    break;
            }
        }
        return true;
    }


    // cancelled: show the box's output type again (the touched one may already have been it)
    @Override
    public void onCancel() {
        // Restores the check from AppSettings, not from selectedOutType, which keeps the touched
        // value.
        outTypeButtons[AppSettings.getInstance().getVideoOutFlag()].setChecked(true);
        outTypeDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // With no touched type the dialog stays open, because dismiss is reached only inside this
        // branch.
        if (selectedOutType != -1) {
            BoxProtocol.setVideoOutFlag(selectedOutType);
            try {
                // Blocks the calling thread for 100 ms between sending the output type and the
                // restart request.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BoxProtocol.sendReboot();
            ToastUtils.showToast(getResources().getString(R.string.set_config_reboot_msg));
            outTypeDialog.dismiss();
        }
    }


    /**
     * The text boxes are left enabled; only the bars and radio buttons follow the connection
     * state.
     */
    void setControlsEnabled(boolean enabled) {
        luminanceBar.setEnabled(enabled);
        contrastBar.setEnabled(enabled);
        saturabilityBar.setEnabled(enabled);
        hueBar.setEnabled(enabled);

        cvbsButton.setEnabled(enabled);
        vgaButton.setEnabled(enabled);
    }


}
