/*
 * Hosts the MCU upgrade screen, where the user picks an STM8 or CAN target and starts the upgrade
 * from the toolbar's right text. EventBus delivers box events to onEvent, and only type 0 events
 * are forwarded by id to UpgradeMessageHandler, which closes the upgrade dialog and shows a result
 * toast. Registration happens in initListeners and is undone in onDestroy.
 */
package com.cydavo.cacagoo.activities;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.ui.DialogHandler;

public class UpgradeActivity extends BaseActivity implements ConnectListener {

    RadioButton mcuStm8Button;

    RadioButton mcuCanButton;

    Handler messageHandler = new UpgradeMessageHandler(this);

    /**
     * UpgradeStartListener creates and shows this dialog; dismissUpgradeDialog sets it to null so
     * the next start builds a new one.
     */
    DialogHandler upgradeDialog;

    private void initUpgradeViews() {
        initToolbar();
        setTitle(R.string.upgrade_handler);
        setLeftImage(R.mipmap.icon_back);
        setRightText(R.string.upgrade_text);
        rightText.setTextColor(getThemeColor(R.color.blue_38c2fb));
        mcuStm8Button = (RadioButton) findViewById(R.id.mcu_stm8_upgrade);
        mcuCanButton = (RadioButton) findViewById(R.id.mcu_can_upgrade);
    }

    final void dismissUpgradeDialog() {
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
    }

    @Override
    public void onEvent(int type, int msgId, Object msg) {
        // Events of any other type are ignored.
        if (type == 0) {
            messageHandler.sendEmptyMessage(msgId);
        }
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.upgrade_handler);
    }

    @Override
    protected void initData() {
        initUpgradeViews();
    }

    @Override
    public void initListeners() {
        EventBus.getInstance().register(this); // 注册内部消息接收
    }

    @Override
    protected void loadExtras() {
        setLeftBackListener();
        setRightClickListener(new UpgradeStartListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
