package com.cydavo.cacagoo.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydavo.cacagoo.AppState;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.UpgradeActivity;
import com.cydavo.cacagoo.setting.ConfigSetting;
import com.cydavo.cacagoo.setting.GPSInformation;
import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import box.Box;

/**
 * The box's settings screens against the stand-in box, with the phone linked to it as the
 * connection service links it (connected, SD ready).
 */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Box box;
    private File card;
    private Thread reader;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final ConnectListener recorder = (type, code, obj) -> events.add(type + "/" + code + "/" + obj);

    @Before
    public void connect() throws Exception {
        AppState.reset();
        card = folder.newFolder("box");
        box = new Box(card);
        box.start();
        EventBus.getInstance().register(recorder);
        Socketclient.socketclientinit(9900);
        reader = new Thread(() -> {
            byte[] buffer = new byte[10240];
            for (int len; (len = Socketclient.socketclientgetdata(buffer)) > 0; ) {
                BoxProtocol.onPacketReceived(buffer, len);
            }
        });
        reader.start();
        BoxProtocol.sendCtlText((byte) 2, "127.0.0.1");
        BoxProtocol.sendReboot();
        await(() -> events.stream().anyMatch(e -> e.startsWith("16/1604/")));
        AppConstants.isConnected = true;
        AppConstants.sdReady = true;
    }

    @After
    public void disconnect() throws Exception {
        Socketclient.socketclientuinit();
        reader.join(5000);
        box.stop();
    }

    @Test
    public void formattingTheBoxCardEmptiesItAndShowsTheNewStorage() throws Exception {
        File photo = new File(card, "Photograph/ForwardView/202601/15/101010.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[300 * 1024]);
        SettingDVR screen = Robolectric.buildActivity(SettingDVR.class).setup().get();
        TextView storage = (TextView) screen.findViewById(R.id.device_storage_size);
        await(() -> storage.getText().toString().startsWith("Used 0.3M"));

        screen.findViewById(R.id.device_storage).performClick();
        idle();
        DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("delstorage");
        prompt.getView().findViewById(R.id.open_ap_confirm).performClick();
        await(() -> storage.getText().toString().startsWith("Used 0.0M"));
        assertEquals(0, card.list().length);
        assertEquals(screen.getString(R.string.dvr_set_format_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAutoPhotoIntervalIsKeptByTheBoxAndComesBackSelected() {
        ActivityController<SettingAutoCamera> first = Robolectric.buildActivity(SettingAutoCamera.class).setup();
        await(() -> ((RadioButton) first.get().findViewById(R.id.autopic_time1)).isChecked());
        first.get().findViewById(R.id.autopic_time3).performClick();
        await(() -> CameraSettings.getInstance().getIntervalIndex() == 2);
        first.pause().stop().destroy();

        CameraSettings.getInstance().setTimeInterval((byte) 0);
        SettingAutoCamera again = Robolectric.buildActivity(SettingAutoCamera.class).setup().get();
        await(() -> ((RadioButton) again.findViewById(R.id.autopic_time3)).isChecked());
    }

    @Test
    public void aBrightnessChangeReachesTheBox() {
        ConfigSetting screen = Robolectric.buildActivity(ConfigSetting.class).setup().get();
        SeekBar brightness = (SeekBar) screen.findViewById(R.id.setting_out_luminance);
        brightness.setProgress(80);
        screen.onStopTrackingTouch(brightness);
        await(() -> AppSettings.getInstance().getVideoOutLight() == 80);
    }

    @Test
    public void theGpsScreenShowsTheBoxSpeedAndSatellitesAndStopsPollingWhenClosed() throws Exception {
        ActivityController<GPSInformation> gps = Robolectric.buildActivity(GPSInformation.class).setup();
        View speed = gps.get().findViewById(R.id.gps_info_speed);
        View satellites = gps.get().findViewById(R.id.gps_satellite_info_bar);
        await(() -> "50".equals(String.valueOf(speed.getContentDescription())));
        assertEquals("3:40 27:36 7:32 18:25 12:18", satellites.getContentDescription().toString());

        gps.pause().stop().destroy();
        await(() -> false, 500);
        events.clear();
        await(() -> false, 2500);
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("16/1603/")));
    }

    @Test
    public void anUpgradeShowsTheBoxResult() throws Exception {
        File firmware = new File(card, "MCU/CAN.bin");
        firmware.getParentFile().mkdirs();
        Files.write(firmware.toPath(), new byte[4096]);
        UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.mcu_can_upgrade)).setChecked(true);
        screen.findViewById(R.id.ll_right).performClick();
        await(() -> screen.getString(R.string.upgrade_succeed).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        assertTrue(await(condition, 10000));
    }

    /** Runs the main looper until the condition holds or the time is up; whether it holds. */
    private static boolean await(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }
}
