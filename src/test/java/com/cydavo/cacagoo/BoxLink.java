package com.cydavo.cacagoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import box.Box;

/**
 * A test's stand-in box, from fresh app state: the phone on the box's Wi-Fi (127.0.0.23, so the
 * box is 127.0.0.1), the box on a card in a temporary folder, the app's events recorded as
 * type/code/obj and, when linked, the app's Socketclient and BoxProtocol joined to the box as
 * the app's reader thread joins them, up to the box's SD state.
 */
public class BoxLink extends ExternalResource {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public File card;
    public Box box;
    private final TemporaryFolder folder = new TemporaryFolder();
    private final boolean linked;
    private final ConnectListener recorder = (type, code, obj) -> events.add(type + "/" + code + "/" + obj);
    private Thread reader;

    /** Unlinked, the app's own connection service joins the box. */
    public BoxLink(boolean linked) {
        this.linked = linked;
    }

    @Override
    protected void before() throws Throwable {
        AppState.reset();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"YHAP-0042\"");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.23"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        folder.create();
        card = folder.newFolder("box");
        box = new Box(card);
        box.start();
        EventBus.getInstance().register(recorder);
        if (linked) {
            assertEquals(0, Socketclient.socketclientinit(9900));
            reader = new Thread(() -> {
                byte[] buffer = new byte[10240];
                for (int len; (len = Socketclient.socketclientgetdata(buffer)) > 0; ) {
                    BoxProtocol.onPacketReceived(buffer, len);
                }
            });
            reader.start();
            BoxProtocol.sendCtlText((byte) 2, "127.0.0.1");
            BoxProtocol.sendReboot();
            awaitEvent("14/1402");
        }
    }

    @Override
    protected void after() {
        try {
            if (linked) {
                Socketclient.socketclientuinit();
                reader.join(5000);
            }
            box.stop();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        EventBus.getInstance().unregister(recorder);
        folder.delete();
    }

    /** How many events of this type/code were recorded. */
    public long count(String typeAndCode) {
        return events.stream().filter(e -> e.startsWith(typeAndCode + "/")).count();
    }

    public void awaitEvent(String typeAndCode) {
        await(() -> count(typeAndCode) > 0);
    }

    public void await(BooleanSupplier condition) {
        assertTrue("not reached; events " + events + ", toast " + ShadowToast.getTextOfLatestToast(), poll(condition, 10000));
    }

    /**
     * Runs the main looper until the condition holds or the time is up; whether it held. The
     * condition is asked once a round, so it may take what it looks for.
     */
    public static boolean poll(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }
}
