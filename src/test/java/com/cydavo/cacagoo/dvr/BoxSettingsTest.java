/*
 * Robolectric tests that drive the box's settings screens through a BoxLink rule. They cover
 * storage formatting, the auto-photo interval, video-out brightness and output type, GPS polling
 * and an MCU upgrade. Each test builds a screen and acts on its views. It then uses link.await to
 * wait for a condition that depends on the box's answer, or reads and sets link.box and link.card
 * directly. connect runs before each test and sets the static AppConstants flags, so each screen
 * starts as if linked.
 */
package com.cydavo.cacagoo.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydavo.cacagoo.BoxLink;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.UpgradeActivity;
import com.cydavo.cacagoo.setting.ConfigSetting;
import com.cydavo.cacagoo.setting.GPSInformation;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.CameraSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The box's settings screens against the stand-in box, with the phone linked to it as the
 * connection service links it (connected, SD ready).
 */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingsTest {
    /**
     * The rule is a new BoxLink for each test instance. Its card folder, box values and recorded
     * events are what the tests read and change.
     */
    @Rule
    public final BoxLink link = new BoxLink(true);

    @Before
    public void connect() {
        // Waits until the link has recorded this event, and only then sets the static connection
        // flags.
        link.awaitEvent("16/1602");
        AppConstants.isConnected = true;
        AppConstants.boxLinked = true;
    }

    @Test
    public void formattingTheBoxCardEmptiesItAndShowsTheNewStorage() throws Exception {
        // The photo is 300 × 1024 = 307200 bytes, about 0.29 MiB, so once the screen has the box's
        // figure the storage line is expected to start with Used 0.3M.
        File photo = new File(link.card, "Photograph/ForwardView/202601/15/101010.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[300 * 1024]);
        SettingDVR screen = Robolectric.buildActivity(SettingDVR.class).setup().get();
        TextView storage = (TextView) screen.findViewById(R.id.device_storage_size);
        link.await(() -> storage.getText().toString().startsWith("Used 0.3M"));

        screen.findViewById(R.id.device_storage).performClick();
        // Idling the main looper lets the prompt's fragment transaction run, so findFragmentByTag
        // can find delstorage.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("delstorage");
        prompt.getView().findViewById(R.id.open_ap_confirm).performClick();
        // After the confirm, the storage line must drop to Used 0.0M, the card's top folder must
        // be empty and the format success toast must be the latest one.
        link.await(() -> storage.getText().toString().startsWith("Used 0.0M"));
        assertEquals(0, link.card.list().length);
        assertEquals(screen.getString(R.string.dvr_set_format_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAutoPhotoIntervalIsKeptByTheBoxAndComesBackSelected() {
        ActivityController<SettingAutoCamera> first = Robolectric.buildActivity(SettingAutoCamera.class).setup();
        // The first screen waits for the first interval button to be checked. Clicking the third
        // button must then set interval index 2.
        link.await(() -> ((RadioButton) first.get().findViewById(R.id.autopic_time1)).isChecked());
        first.get().findViewById(R.id.autopic_time3).performClick();
        link.await(() -> CameraSettings.getInstance().getIntervalIndex() == 2);
        first.pause().stop().destroy();

        // The index is cleared on the phone, so a checked third button on the new screen can only
        // come from the value the box kept.
        CameraSettings.getInstance().setIntervalIndex((byte) 0);
        SettingAutoCamera again = Robolectric.buildActivity(SettingAutoCamera.class).setup().get();
        link.await(() -> ((RadioButton) again.findViewById(R.id.autopic_time3)).isChecked());
    }

    @Test
    public void aBrightnessChangeReachesTheBox() {
        ConfigSetting screen = Robolectric.buildActivity(ConfigSetting.class).setup().get();
        SeekBar brightness = (SeekBar) screen.findViewById(R.id.setting_out_luminance);
        // setProgress does not call the touch-tracking callbacks, so onStopTrackingTouch is called
        // by hand to make the screen send the value to the box.
        brightness.setProgress(80);
        screen.onStopTrackingTouch(brightness);
        link.await(() -> AppSettings.getInstance().getVideoOutLight() == 80);
    }

    @Test
    public void cancellingAnOutputTypeShowsTheBoxTypeAgain() {
        ConfigSetting screen = Robolectric.buildActivity(ConfigSetting.class).setup().get();
        RadioButton cvbs = (RadioButton) screen.findViewById(R.id.out_type_cvbs);
        RadioButton vga = (RadioButton) screen.findViewById(R.id.out_type_vga);
        // The box starts on CVBS, and the screen must show that before any touch.
        link.await(cvbs::isChecked);
        for (RadioButton touched : new RadioButton[]{vga, cvbs}) {
            // An ACTION_UP touch at (5, 5) goes first to VGA and then to CVBS. Each touch opens a
            // prompt, which is found after idling. Cancelling it must leave CVBS checked and VGA
            // unchecked.
            touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
            prompt.getView().findViewById(R.id.open_ap_cancel).performClick();
            assertTrue(cvbs.isChecked() && !vga.isChecked());
        }
        // After both cancels, the box's own outType value is still 0.
        assertEquals(0, link.box.get("outType"));
    }

    @Test
    public void theGpsScreenPollsOnceASecondWhileTheBoxHasAFixResumesWhenItComesBackAndStopsWhenClosed() throws Exception {
        ActivityController<GPSInformation> gps = Robolectric.buildActivity(GPSInformation.class).setup();
        View speed = gps.get().findViewById(R.id.gps_info_speed);
        View satellites = gps.get().findViewById(R.id.gps_satellite_info_bar);
        // The speed view's content description carries the speed, 50 here, and the satellite bar's
        // carries the satellite list.
        link.await(() -> "50".equals(String.valueOf(speed.getContentDescription())));
        assertEquals("3:40 27:36 7:32 18:25 12:18", satellites.getContentDescription().toString());
        // Three seconds of polling once a second should give 3 answers, with a tolerance of one
        // either way.
        assertEquals(3, polls(3000), 1);

        // With gpsFix at 0, the speed view dims to half alpha and no answers are counted over 2.5
        // s. With the fix back it returns to full alpha, and 2 ± 1 answers are counted in 2 s.
        link.box.set("gpsFix", 0);
        link.await(() -> speed.getAlpha() == 0.5f);
        assertEquals(0, polls(2500));
        link.box.set("gpsFix", 1);
        link.await(() -> speed.getAlpha() == 1f);
        assertEquals(2, polls(2000), 1);

        // Once the screen is destroyed, no answers may be counted in the following 2.5 s.
        gps.pause().stop().destroy();
        assertEquals(0, polls(2500));
    }

    /** The box's answers to the GPS screen's polls (speed and satellites) in the given time, after a settling pause. */
    private long polls(long millis) {
        // With a condition that never holds, each poll simply lets its whole time pass. The first
        // 500 ms lets answers already under way arrive before the events are cleared, so only the
        // measured window is counted.
        BoxLink.poll(() -> false, 500);
        link.events.clear();
        BoxLink.poll(() -> false, millis);
        return link.count("16/1603");
    }

    @Test
    public void anUpgradeShowsTheBoxResult() throws Exception {
        // A 4096-byte firmware file is placed at MCU/CAN.bin on the card. The MCU CAN option is
        // then checked, and ll_right starts the upgrade.
        File firmware = new File(link.card, "MCU/CAN.bin");
        firmware.getParentFile().mkdirs();
        Files.write(firmware.toPath(), new byte[4096]);
        UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.mcu_can_upgrade)).setChecked(true);
        screen.findViewById(R.id.ll_right).performClick();
        link.await(() -> screen.getString(R.string.upgrade_succeed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
