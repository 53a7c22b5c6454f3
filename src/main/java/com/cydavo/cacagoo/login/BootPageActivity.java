/*
 * Shows the boot animation and does startup work before handing off after a delay. initViews sets
 * the layout, initData starts the GIF, and initListeners records the screen size, creates the
 * launcher shortcut once, stores the system language when the app follows it, and saves the
 * current Wi-Fi network id. initListeners then starts CaCaGooService if it is not already running
 * and schedules BootRedirectRunnable. Back presses are ignored, so the page only moves on through
 * that runnable.
 */
package com.cydavo.cacagoo.login;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.valrira.smarteye.utils.WifiConnector;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.helper.ShortcutHelper;
import com.cydavo.cacagoo.services.CaCaGooService;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.cacagoo.widget.GifView;
import com.cydavo.util.SpUtils;

/**
 * 开机页
 */
public class BootPageActivity extends BaseActivity {

    /**
     * This page reads no intent extras.
     */
    @Override
    protected void loadExtras() {
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_bootpage);
    }

    @Override
    protected void initData() {
        GifView gifView = (GifView) findViewById(R.id.gif);
        gifView.setMovieResource(R.raw.start);
    }



    @Override
    public void initListeners() {
        //记录手机的分辨率
        saveScreenMetrics();
        //创建快捷方式
        if (SpUtils.getBoolean(this, "settings", "create_short", true)) {
            // The "create_short" flag defaults to true, so the shortcut is made on the first
            // launch; writing false afterwards stops it from being made again on later launches.
            ShortcutHelper.createShortcut(this);
            SpUtils.putBoolean(this, "settings", "create_short", false);
        }
        //保存当前语言
        if (AppSettings.getInstance().isLanguageFollowSystem()) {
            int languageId = AppUtils.getCurrentLanguageType();
            AppSettings.getInstance().setLanguageId(languageId);
        }

        saveOriginalNetworkId();
        // Reset to false on every pass through the boot page, before the redirect is scheduled.
        GooApplication.mainScreenShown = false;
        //启动服务
        if (!AppUtils.isServiceRunning(this, CaCaGooService.class.getName())) {
            startService(new Intent(this, CaCaGooService.class));
        }
        scheduleStart();
    }

    /**
     * 延时3秒执行
     */
    private void scheduleStart() {
        // The Handler binds to the calling thread's looper, here the main thread, so the runnable
        // runs on the UI thread 3000 ms later and holds this activity until then.
        new Handler().postDelayed(new BootRedirectRunnable(this), 3000);
    }

    private void saveScreenMetrics() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // 屏幕参数
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        AppSettings appSettings = AppSettings.getInstance();
        appSettings.setScreenWidth(screenWidth);
        appSettings.setScreenHeight(screenHeight);
    }

    /**
     * Left empty so the back key does nothing while the boot page is up.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 保存当前所连非设备热点Wi-Fi的网络ID
     */
    public void saveOriginalNetworkId() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConnector wifiConnector = new WifiConnector(wifiManager);
        WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
        if (null != currentWifiInfo && !currentWifiInfo.getSSID().contains("YHAP")) {
            WifiConfiguration wifiConfig = wifiConnector.findConfiguredNetwork(currentWifiInfo.getSSID());
            // Only a configured entry with a valid id is stored. With no match, or with
            // INVALID_NETWORK_ID (-1), the previously stored id stays unchanged.
            if (wifiConfig != null && wifiConfig.networkId != WifiConfiguration.INVALID_NETWORK_ID) {
                Log.e("Wificonncet", "saved networkid:" + wifiConfig.networkId);
                com.valrira.smarteye.utils.AppSettings.getInstance().setOriginalNetWorkId(wifiConfig.networkId);
            }
        }
    }
}
