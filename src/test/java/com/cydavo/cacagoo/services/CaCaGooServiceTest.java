/*
 * Starts CaCaGooService against the box of the BoxLink rule and waits for the events the service
 * reports, then checks AppConstants.boxLinked and CameraSettings. setUp sets the static
 * GooApplication.mainScreenShown, and tearDown destroys the service and clears that flag again, so
 * static state does not carry into the next test. The second test feeds Wi-Fi scan results through
 * the WifiManager shadow and checks which network the service configures once the link drops.
 */
package com.cydavo.cacagoo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.cydavo.cacagoo.BoxLink;
import com.cydavo.cacagoo.app.GooApplication;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.CameraSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Collections;

/**
 * The connection service with the phone on the box's Wi-Fi (its address 127.0.0.23, so the box is
 * 127.0.0.1, where the stand-in box listens) and mainScreenShown on, as the main screen leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class CaCaGooServiceTest {
    @Rule
    public final BoxLink link = new BoxLink(false);
    private ServiceController<CaCaGooService> service;

    @Before
    public void setMainScreenShown() {
        GooApplication.mainScreenShown = true;
    }

    @After
    public void stop() {
        service.destroy();
        GooApplication.mainScreenShown = false;
    }

    @Test
    public void connectsToTheBoxAndReportsTheLinkLost() throws Exception {
        // startCommand is called with flags 0 and start id 1. The test then waits for the event
        // that marks the box link.
        service = Robolectric.buildService(CaCaGooService.class).create().startCommand(0, 1);
        link.awaitEvent("1/101");
        assertTrue(AppConstants.boxLinked);
        // The phone address is read from the Wi-Fi state the rule set up.
        assertEquals("127.0.0.23", CameraSettings.getInstance().getPhoneIp());

        // Stopping the box should make the service report the lost link and clear boxLinked.
        link.box.stop();
        link.awaitEvent("1/102");
        assertFalse(AppConstants.boxLinked);
    }

    @Test
    public void aLostLinkJoinsTheBoxInRangeNowNotOneScannedBefore() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A single scan result with signal level -40 at frequency 2412.
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("YHAP-0042", "", "", -40, 2412)));
        service = Robolectric.buildService(CaCaGooService.class).create().startCommand(0, 1);
        link.awaitEvent("1/101");
        // The configured SSID is compared with quotes, the form WifiConfiguration keeps SSIDs in.
        link.await(() -> joined(wifi, "\"YHAP-0042\""));

        // The scan results are replaced before the box stops, so rejoining has to use the current
        // scan rather than the one seen at start.
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("YHAP-0077", "", "", -60, 2412)));
        link.box.stop();
        link.await(() -> joined(wifi, "\"YHAP-0077\""));
    }

    private static boolean joined(WifiManager wifi, String ssid) {
        return wifi.getConfiguredNetworks().stream().anyMatch(conf -> conf.SSID.equals(ssid));
    }
}
