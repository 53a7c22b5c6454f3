/*
 * Drives the ADAS setting screens under Robolectric against a Box joined by the linked BoxLink
 * rule, whose reader thread hands each box packet to BoxProtocol. Each test either opens a screen
 * and waits for the event its opening query brings back, or queries first and then opens it. It
 * then changes a control and waits until both the box's stored value and AdasSettings hold the new
 * value. Calibration step two is reached through step one, and its steppers are held down with
 * real touch events until the box answers.
 */
package com.cydavo.cacagoo.adas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cydavo.cacagoo.BoxLink;
import com.cydavo.cacagoo.R;
import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.utils.AdasSettings;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The ADAS screens against the stand-in box, linked as BoxProtocolTest links it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdasScreensTest {
    /**
     * Linked, the rule joins the box itself, so no connection service runs and the tests call
     * BoxProtocol directly.
     */
    @Rule
    public final BoxLink link = new BoxLink(true);

    @Test
    public void aSwitchReachesTheBoxAndComesBackAsItsState() {
        BoxProtocol.queryAdasFunctions(); // as the connection task does on connect
        link.awaitEvent("5/507");
        // Opened only after the reply, so both switches already show the box's state, which is on
        // for both.
        SettingADAS screen = Robolectric.buildActivity(SettingADAS.class).setup().get();
        assertTrue(screen.functionSwitch.isChecked());
        assertTrue(screen.analogueModeSwitch.isChecked());

        screen.functionSwitch.performClick();
        link.awaitEvent("5/501");
        assertEquals(0, link.box.get("adas"));
        assertFalse(AdasSettings.getInstance().isFunctionEnabled());
        assertFalse(screen.functionSwitch.isChecked());
    }

    @Test
    public void aSpeedStepOutOfRangeOnlyShowsTheToast() {
        // The speed is set on the box first. After the screen's own query event the value shown is
        // 40 km/h; from there, minus only raises the range toast, and one add takes both box and
        // screen to 50.
        BoxProtocol.setLdwSpeed((byte) -20);
        link.awaitEvent("5/518");
        TrajectoryDeviationSetting screen = Robolectric.buildActivity(TrajectoryDeviationSetting.class).setup().get();
        link.awaitEvent("5/519");
        assertEquals("40 km/h", ((TextView) screen.findViewById(R.id.qc_value)).getText().toString());

        screen.findViewById(R.id.qc_minus).performClick();
        assertEquals(screen.getString(R.string.adas_ldw_speed_scope), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.qc_add).performClick();
        // Waits for the second set event, since the first came from setLdwSpeed above.
        link.await(() -> link.count("5/518") == 2);
        assertEquals(50, link.box.get("ldwSpeed"));
        assertEquals("50 km/h", ((TextView) screen.findViewById(R.id.qc_value)).getText().toString());
    }

    @Test
    public void anFcwSensitivityChoiceReachesTheBoxAndComesBackAsItsState() {
        CollideWarningSetting screen = Robolectric.buildActivity(CollideWarningSetting.class).setup().get();
        link.awaitEvent("5/522");
        assertTrue(screen.sensitivityButtons[1].isChecked());

        // Tapping index 2 stores 3, both on the box and in AdasSettings.
        screen.sensitivityButtons[2].performClick();
        link.await(() -> link.box.get("fcwSens") == 3 && AdasSettings.getInstance().getCollideSensitivity() == 3);
        assertTrue(screen.sensitivityButtons[2].isChecked());
    }

    @Test
    public void aWarningSoundSwitchAndTheVolumeReachTheBox() {
        ADASSoundSetting screen = Robolectric.buildActivity(ADASSoundSetting.class).setup().get();
        link.awaitEvent("5/527");
        assertTrue(screen.collideWarningSwitch.isChecked());

        screen.collideWarningSwitch.performClick();
        // Only the collide sound changes; the lane sound stays at 1 on the box.
        link.await(() -> link.box.get("fcwSound") == 0 && !AdasSettings.getInstance().isCollideSoundEnabled());
        assertEquals(1, link.box.get("ldwSound"));
        screen.volumeSeekBar.setProgress(8);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself to end the drag as a user would.
        shadowOf(screen.volumeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.volumeSeekBar);
        link.await(() -> link.box.get("volume") == 8 && AdasSettings.getInstance().getSoundVolume() == 8);
    }

    @Test
    public void stepTwoSetsTheCarTypeStepsWidthAndHeightEachOnItsOwnReadsThemBackAndClosesWhenTheBoxIsLost() throws Exception {
        // Step two starts from the calibration step one read from the box: width 180 and height
        // 120.
        CalibrationCourseTwo two = openStepTwo();
        assertEquals("180", two.carWidthValue.getText().toString());
        assertEquals("120", two.cameraHeightValue.getText().toString());

        // Car-type button index 1 stores 2, both on the box and in AdasSettings.
        two.carTypeButtons[1].performClick();
        link.await(() -> link.box.get("carType") == 2 && AdasSettings.getInstance().getCarType() == 2);

        // Holding add may step more than once before the release, so the exact width is read back
        // from the box instead of assumed, and the height must stay untouched.
        step(two, R.id.adas_calibration_car_width_add, "5/510");
        link.await(() -> two.carWidthValue.getText().toString().equals(String.valueOf(link.box.get("width"))));
        assertTrue(link.box.get("width") > 180);
        assertEquals(120, link.box.get("height"));
        step(two, R.id.adas_calibration_car_camera_height_add, "5/509");
        link.await(() -> two.cameraHeightValue.getText().toString().equals(String.valueOf(link.box.get("height"))));
        assertTrue(link.box.get("height") > 120);

        // A second pass through step one must read back the new width and height from the box.
        CalibrationCourseTwo again = openStepTwo();
        assertEquals(String.valueOf(link.box.get("width")), again.carWidthValue.getText().toString());
        assertEquals(String.valueOf(link.box.get("height")), again.cameraHeightValue.getText().toString());

        // The event posted here, type 1 and code 102, is one step two finishes on.
        EventBus.getInstance().post(1, 102, null);
        link.await(again::isFinishing);
    }

    /** Step one reads the whole calibration from the box, then its next button opens step two. */
    private CalibrationCourseTwo openStepTwo() {
        // Counts the calibration events before building step one, so only a read that step one
        // starts can end the wait.
        long read = link.count("5/512");
        CalibrationCourseOne one = Robolectric.buildActivity(CalibrationCourseOne.class).setup().get();
        link.await(() -> link.count("5/512") > read);
        one.findViewById(R.id.ll_right).performClick();
        CalibrationCourseTwo two = Robolectric.buildActivity(CalibrationCourseTwo.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        // Runs what step two posted during setup, so its fields show the read values before they
        // are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return two;
    }

    /** Holds a stepper's add button until the box has answered a step. */
    private void step(CalibrationCourseTwo two, int button, String reply) throws InterruptedException {
        two.findViewById(button).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        link.awaitEvent(reply);
        two.findViewById(button).dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // Waits up to 5 s for the screen's repeat thread to end, so no later step reaches the box
        // after the test moves on.
        two.increaseThread.join(5000);
    }

    @Test
    public void stepFourKeepsItsLiveViewOverASecondResumeAndSavesOnTheBox() {
        // The rule's link leaves boxLinked as AppState.reset() set it, false, so the flag is set
        // here for the screen.
        AppConstants.boxLinked = true;
        ActivityController<CalibrationCourseFour> controller = Robolectric.buildActivity(CalibrationCourseFour.class).setup();
        CalibrationCourseFour four = controller.get();
        link.await(() -> four.udpPlayer.playing);
        // A second resume may replace the player, so the wait checks for null before checking
        // playing.
        controller.pause().resume();
        link.await(() -> four.udpPlayer != null && four.udpPlayer.playing);

        // The next button finishes the screen at once, and the save reaches the box afterwards.
        four.findViewById(R.id.ll_right).performClick();
        assertTrue(four.isFinishing());
        link.await(() -> link.box.get("calibrationSaved") == 1);
    }

    /**
     * A touch at (10, 10), with down time and event time both now and no meta state.
     */
    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
    }
}
