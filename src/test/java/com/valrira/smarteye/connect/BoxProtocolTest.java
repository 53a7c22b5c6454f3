/*
 * Sends BoxProtocol commands over Socketclient to the box of the BoxLink rule, waits for the reply
 * event the rule reports, and then checks the singletons the reply updates. photo writes random
 * files onto the rule's card directory, so downloaded copies can be compared byte for byte.
 */
package com.valrira.smarteye.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydavo.cacagoo.BoxLink;
import com.valrira.smarteye.utils.AdasSettings;
import com.valrira.smarteye.utils.AppSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * BoxProtocol over the Socketclient against the stand-in box, read as the app's reader thread
 * reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxProtocolTest {
    @Rule
    public final BoxLink link = new BoxLink(true);

    @Before
    public void connect() {
        // Each test requires the connection to be in this status before any command is sent.
        assertEquals(4, Socketclient.socketclientgetnetworkstaus());
    }

    @Test
    public void aSettingRoundTripUpdatesAdasSettings() {
        BoxProtocol.setLdwSpeed((byte) 10);
        // The reader thread applies the reply asynchronously, so AdasSettings is read only after
        // the reply event.
        link.awaitEvent("5/518");
        assertEquals(70, AdasSettings.getInstance().getLdwSpeed());
    }

    @Test
    public void downloadingTwoPhotosLandsBothInThePhotoFolderWithoutAnyListener() throws Exception {
        byte[] first = photo("202601/15/101010.jpg");
        byte[] second = photo("202601/15/101020.jpg");
        // No listener is registered; the test checks only the files written locally.
        BoxProtocol.downloadPhotos(Arrays.asList("202601/15/101010.jpg", "202601/15/101020.jpg"));
        link.awaitEvent("6/601");
        String dir = AppSettings.getInstance().getPhotoFilePath();
        // Each slash in the card path becomes a hyphen in the local file name.
        assertArrayEquals(first, Files.readAllBytes(new File(dir, "202601-15-101010.jpg").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(dir, "202601-15-101020.jpg").toPath()));
    }

    @Test
    public void theStorageStringIsTheBoxTextWithoutPadding() {
        BoxProtocol.queryStorageInfo();
        link.awaitEvent("14/1410");
        // The string is also the failure message, so a mismatch shows it. A value such as "12.3M
        // 7.5G" passes.
        assertTrue(AppSettings.getInstance().getStorageSize(),
                AppSettings.getInstance().getStorageSize().matches("\\d+\\.\\dM \\d+\\.\\d[MG]"));
    }

    /** A photo of three chunks on the box's card. */
    private byte[] photo(String name) throws Exception {
        byte[] bytes = new byte[25000];
        // Random content makes a truncated or mixed-up copy fail the byte comparison.
        new Random().nextBytes(bytes);
        File file = new File(link.card, "Photograph/ForwardView/" + name);
        // The nested folders of the name may not exist on the card yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }
}
