package com.cydavo.cacagoo.adas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cydavo.cacagoo.AppState;
import com.cydavo.cacagoo.R;
import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;
import com.valrira.smarteye.utils.AdasSettings;
import com.valrira.smarteye.utils.AppConstants;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import box.Box;

/**
 * The ADAS screens against the stand-in box, linked as BoxProtocolTest links it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdasScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Box box;
    private Thread reader;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final ConnectListener recorder = (type, code, obj) -> events.add(type + "/" + code);

    @Before
    public void connect() throws Exception {
        AppState.reset();
        box = new Box(folder.newFolder("box"));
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
        await(() -> events.contains("14/1402"));
    }

    @After
    public void disconnect() throws Exception {
        Socketclient.socketclientuinit();
        reader.join(5000);
        box.stop();
    }

    @Test
    public void aSwitchReachesTheBoxAndComesBackAsItsState() {
        SettingADAS screen = Robolectric.buildActivity(SettingADAS.class).setup().get();
        await(() -> events.contains("5/507"));
        assertTrue(screen.functionSwitch.isChecked());
        assertTrue(screen.analogueModeSwitch.isChecked());

        screen.functionSwitch.performClick();
        await(() -> events.contains("5/501"));
        assertEquals(0, box.get("adas"));
        assertFalse(AdasSettings.getInstance().isFunctionEnabled());
        assertFalse(screen.functionSwitch.isChecked());
    }

    @Test
    public void aSpeedStepOutOfRangeOnlyShowsTheToast() {
        BoxProtocol.setLdwSpeed((byte) -20);
        await(() -> events.contains("5/518"));
        TrajectoryDeviationSetting screen = Robolectric.buildActivity(TrajectoryDeviationSetting.class).setup().get();
        await(() -> events.contains("5/519"));
        assertEquals("40 km/h", ((TextView) screen.findViewById(R.id.qc_value)).getText().toString());

        screen.findViewById(R.id.qc_minus).performClick();
        assertEquals(screen.getString(R.string.adas_ldw_speed_scope), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.qc_add).performClick();
        await(() -> events.stream().filter("5/518"::equals).count() == 2);
        assertEquals(50, box.get("ldwSpeed"));
        assertEquals("50 km/h", ((TextView) screen.findViewById(R.id.qc_value)).getText().toString());
    }

    @Test
    public void stepTwoSetsTheCarTypeAndStepsTheWidthOnTheBoxAndClosesWhenTheBoxIsLost() throws Exception {
        CalibrationCourseOne one = Robolectric.buildActivity(CalibrationCourseOne.class).setup().get();
        await(() -> events.contains("5/512"));
        one.findViewById(R.id.ll_right).performClick();
        CalibrationCourseTwo two = Robolectric.buildActivity(CalibrationCourseTwo.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("180", two.carWidthValue.getText().toString());
        assertEquals("120", two.cameraHeightValue.getText().toString());

        two.carTypeButtons[1].performClick();
        await(() -> box.get("carType") == 2 && AdasSettings.getInstance().getCarType() == 2);

        two.findViewById(R.id.adas_calibration_car_width_add).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        await(() -> events.contains("5/509"));
        two.findViewById(R.id.adas_calibration_car_width_add).dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        two.increaseThread.join(5000);
        await(() -> two.carWidthValue.getText().toString().equals(String.valueOf(box.get("width"))));
        assertTrue(box.get("width") > 180);
        assertEquals(120, box.get("height"));

        EventBus.getInstance().post(1, 102, null);
        await(two::isFinishing);
    }

    @Test
    public void stepFourKeepsItsLiveViewOverASecondResumeAndSavesOnTheBox() {
        AppConstants.sdReady = true;
        ActivityController<CalibrationCourseFour> controller = Robolectric.buildActivity(CalibrationCourseFour.class).setup();
        CalibrationCourseFour four = controller.get();
        await(() -> four.udpClient.playing);
        controller.pause().resume();
        await(() -> four.udpClient != null && four.udpClient.playing);

        four.findViewById(R.id.ll_right).performClick();
        assertTrue(four.isFinishing());
        await(() -> box.get("calibrationSaved") == 1);
    }

    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    private void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("not reached; events " + events, condition.getAsBoolean());
    }
}
