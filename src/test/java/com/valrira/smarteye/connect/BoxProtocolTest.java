package com.valrira.smarteye.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydavo.cacagoo.AppState;
import com.valrira.smarteye.utils.AdasSettings;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import box.Box;

/**
 * BoxProtocol over the Socketclient against the stand-in box, read as the app's reader thread
 * reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxProtocolTest {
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
        assertEquals(4, Socketclient.socketclientgetnetworkstaus());
    }

    @After
    public void disconnect() throws Exception {
        Socketclient.socketclientuinit();
        reader.join(5000);
        box.stop();
        EventBus.getInstance().unregister(recorder);
    }

    @Test
    public void aSettingRoundTripUpdatesAdasSettings() {
        BoxProtocol.setLdwSpeed((byte) 10);
        awaitEvent("5/518");
        assertEquals(70, AdasSettings.getInstance().getLdwSpeed());
    }

    @Test
    public void downloadingTwoPhotosLandsBothInThePhotoFolderWithoutAnyListener() throws Exception {
        byte[] first = photo("202601/15/101010.jpg");
        byte[] second = photo("202601/15/101020.jpg");
        BoxProtocol.sendPathListD(Arrays.asList("202601/15/101010.jpg", "202601/15/101020.jpg"));
        awaitEvent("6/601");
        String dir = AppSettings.getInstance().getPhotoFilePath();
        assertArrayEquals(first, Files.readAllBytes(new File(dir, "202601-15-101010.jpg").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(dir, "202601-15-101020.jpg").toPath()));
    }

    @Test
    public void theStorageStringIsTheBoxTextWithoutPadding() {
        BoxProtocol.queryStorageInfo();
        awaitEvent("14/1410");
        assertTrue(AppSettings.getInstance().getStorageSize(),
                AppSettings.getInstance().getStorageSize().matches("\\d+\\.\\dM \\d+\\.\\d[MG]"));
    }

    /** A photo of three chunks on the box's card. */
    private byte[] photo(String name) throws Exception {
        byte[] bytes = new byte[25000];
        new Random().nextBytes(bytes);
        File file = new File(folder.getRoot(), "box/Photograph/ForwardView/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private void awaitEvent(String event) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(event + " not in " + events, events.contains(event));
    }
}
