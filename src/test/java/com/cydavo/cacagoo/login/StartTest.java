/*
 * Drives the start-up path from BootPageActivity through GuideActivity to SplashActivity, or to
 * MainAdasActivity once the first-run preference is cleared. The main looper is idled by hand to
 * move delayed steps along. setUp resets AppState so each test begins as a first boot, unless the
 * test writes the preference and the login flag itself. next waits out the boot page's delay,
 * checks that exactly one screen was started and builds that screen from its intent. swipeLeft
 * sends a synthetic drag so the pager handles it as a real swipe.
 */
package com.cydavo.cacagoo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.cydavo.cacagoo.AppState;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.GuideActivity;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.services.CaCaGooService;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The way in: the launcher's boot page, the guide on the first run, the welcome screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // AppState is reset so no test inherits another test's first-run or login state.
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstBootShowsTheGuideAndThenTheWelcomeScreen() throws Exception {
        Activity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // Boot starts the connection service, sends an install-shortcut broadcast as its first
        // broadcast, and stores the screen size in AppSettings.
        assertEquals(CaCaGooService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(AppSettings.getInstance().getScreenWidth() > 0 && AppSettings.getInstance().getScreenHeight() > 0);

        Activity guide = next(boot, GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
        guide.findViewById(R.id.btn_to_open).performClick();
        assertTrue(guide.isFinishing());
        // The open button on index 3 finishes the guide and starts the welcome screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipingPastTheLastGuidePageOpensTheWelcomeScreen() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        // A swipe from the first page only turns the page and starts nothing.
        assertNull(shadowOf(guide).getNextStartedActivity());

        pager.setCurrentItem(3, false);
        // The jump skips animation, and idling lets the pager settle on index 3 before the next
        // swipe.
        shadowOf(Looper.getMainLooper()).idle();
        swipeLeft(pager);
        // Swiping left from index 3 leaves the guide and opens the welcome screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theGuideShowsAgainUntilTheMainScreenHasBeenReached() throws Exception {
        next(Robolectric.buildActivity(BootPageActivity.class).setup().get(), GuideActivity.class);
        // Broadcasts are cleared so the check below covers only the second boot.
        shadowOf(app).clearBroadcastIntents();

        next(Robolectric.buildActivity(BootPageActivity.class).setup().get(), GuideActivity.class);
        // The second boot still shows the guide, because nothing reached the main screen, and it
        // sends no shortcut broadcast again.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void loggedInBootOpensTheMainScreenInLandscape() throws Exception {
        SpUtils.putBoolean(app, "settings", "first_enter", false); // the main screen was reached
        AppSettings.getInstance().setLoggedIn(true);

        Activity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        next(boot, MainAdasActivity.class);
        // Besides opening the main screen, the boot page asks for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, boot.getRequestedOrientation());
    }

    @Test
    public void backOnTheWelcomeScreenStopsTheBoxService() {
        Activity welcome = Robolectric.buildActivity(SplashActivity.class).setup().get();
        welcome.onBackPressed();
        // Pressing back both stops the connection service and finishes the screen.
        assertEquals(CaCaGooService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    private void swipeLeft(ViewPager pager) {
        // The events form a 200 px leftward drag: down at x 300, ten moves of 20 px each 10 ms
        // apart, then up at x 100 at 120 ms.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 20, 400, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 400, 0));
        // One second of looper time lets the pager finish its settle scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits out the boot page's 3 s and opens the screen it started, which must be {@code expected}. */
    private Activity next(Activity from, Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(from.isFinishing());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // A second started screen would mean the boot page started more than the one expected.
        assertNull(shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
