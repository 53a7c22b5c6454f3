package com.cydavo.cacagoo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cydavo.cacagoo.AppState;
import com.cydavo.cacagoo.app.GooApplication;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.CameraSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import box.Box;

/**
 * The connection service with the phone on the box's Wi-Fi (its address 127.0.0.23, so the box is
 * 127.0.0.1, where the stand-in box listens) and the main screen up.
 */
@RunWith(RobolectricTestRunner.class)
public class CaCaGooServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Box box;
    private ServiceController<CaCaGooService> service;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final ConnectListener recorder = (type, code, obj) -> events.add(type + "/" + code);

    @Before
    public void joinTheBoxWifi() throws Exception {
        AppState.reset();
        box = new Box(folder.newFolder("box"));
        box.start();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"YHAP-0042\"");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.23"));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        GooApplication.autoUpdateEnabled = true;
        EventBus.getInstance().register(recorder);
    }

    @After
    public void stop() throws Exception {
        service.destroy();
        box.stop();
        EventBus.getInstance().unregister(recorder);
        GooApplication.autoUpdateEnabled = false;
    }

    @Test
    public void connectsToTheBoxAndReportsTheLinkLost() throws Exception {
        service = Robolectric.buildService(CaCaGooService.class).create().startCommand(0, 1);
        awaitEvent("1/101");
        assertTrue(AppConstants.sdReady);
        assertEquals("127.0.0.23", CameraSettings.getInstance().getCapturePath());

        box.stop();
        awaitEvent("1/102");
        assertFalse(AppConstants.sdReady);
    }

    private void awaitEvent(String event) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " not in " + events, events.contains(event));
    }
}
