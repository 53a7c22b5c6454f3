package com.cydavo.cacagoo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import box.Box;
import cloud.CloudServer;

/**
 * The start: the app run as a user runs it, under Robolectric (its host). This is the host's
 * part, not a test; the README's start command runs it. The stand-in box and cloud server are up
 * (surefire's proxy setting points the cloud's address at the latter) and the phone's Wi-Fi is
 * the box's; the launcher named in the manifest opens, and each screen the app opens
 * is followed, with the services it starts, and drawn to target/screens/NN-Screen.png. Where a
 * screen waits for the user, the driver makes the user's next tap from -Dstart.taps (view id
 * names, default "btn_to_open,tv_jump": the guide's enter button, then the welcome screen's
 * skip), swiping a paged screen forward to find it; with no tap left the start ends there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowMovie.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Box.main(new String[] {"target/box"});
        CloudServer.main(new String[0]);
        joinTheBoxWifi();
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        screens.mkdirs();
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.taps", "btn_to_open,tv_jump").split(",")));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null; n++) {
            if (intent.getComponent() == null) {
                System.out.println("start: the app opens " + intent.getAction() + ", outside the app; screens in " + screens);
                break;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            File png = new File(screens, String.format("%02d-%s.png", n, type.getSimpleName()));
            run(1000);
            capture(screen.get(), png);
            intent = await(5000);
            while (intent == null && !taps.isEmpty() && tap(screen.get(), taps.peek())) {
                taps.poll();
                intent = await(5000);
            }
            if (intent == null) {
                capture(screen.get(), png);
                System.out.println("start: " + type.getSimpleName() + " waits for the user; screens in " + screens);
            } else if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
            } else {
                screen.pause().stop();
            }
        }
    }

    private void joinTheBoxWifi() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"YHAP-START\"");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** Lets the app run for ms of its time, starting and stopping the services it asks for. */
    private void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            Intent start;
            while ((start = shadowOf(app).getNextStartedService()) != null) {
                String name = start.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create());
                }
                services.get(name).startCommand(0, services.size());
            }
            Intent stop;
            while ((stop = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> service = services.remove(stop.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
        }
    }

    private Intent await(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            run(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Taps the view named id, swiping the screen's pager forward page by page to find it. */
    private boolean tap(Activity activity, String id) throws Exception {
        int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        ViewPager pager = pager(activity.getWindow().getDecorView());
        while (activity.findViewById(resId) == null && pager != null
                && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            run(1000);
        }
        View view = resId == 0 ? null : activity.findViewById(resId);
        if (view == null) {
            return false;
        }
        System.out.println("start: tap " + id + " on " + activity.getClass().getSimpleName());
        view.performClick();
        return true;
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /** Draws the screen's window at the phone's size, in landscape where the screen asks for it. */
    private static void capture(Activity activity, File png) throws Exception {
        int orientation = activity.getRequestedOrientation();
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        int width = landscape ? 1280 : 720;
        int height = landscape ? 720 : 1280;
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: " + activity.getClass().getSimpleName() + " -> " + png);
    }
}
