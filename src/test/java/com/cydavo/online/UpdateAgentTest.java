package com.cydavo.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cydavo.cacagoo.AppState;
import com.cydavo.http.HttpClient;

import cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateAgentTest {
    private final CloudServer cloud = new CloudServer();
    private final List<Integer> results = new ArrayList<>();
    private final AtomicInteger checks = new AtomicInteger();
    private final RequestQueue.RequestFinishedListener<Object> counter = request -> {
        if (request.getUrl().endsWith("appNewVersion")) {
            checks.incrementAndGet();
        }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud.start(CloudServer.PORT);
        AppState.restartApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpClient.getInstance().getRequestQueue().addRequestFinishedListener(counter);
    }

    @After
    public void tearDown() {
        cloud.stop();
        HttpClient.getInstance().getRequestQueue().removeRequestFinishedListener(counter);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsItsDialogAndAnIgnoredOneKeepsTheQuietCheckSilent() throws Exception {
        UpdateAgent.checkForceUpdate(activity, "en", (type, response) -> results.add(type));
        await(() -> results.size() == 1);
        assertEquals(Integer.valueOf(1000), results.get(0));

        cloud.publish("1.2.0", 13, "12.3M", "Faster sync", 0, true);
        UpdateAgent.checkForceUpdate(activity, "en", (type, response) -> results.add(type));
        await(() -> results.size() == 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Integer.valueOf(1001), results.get(1));
        assertTrue(dialog.isShowing());
        assertEquals("1.2.0", text(dialog, ViewIds.tv_latest_version));
        assertEquals("12.3M", text(dialog, ViewIds.tv_target_size));
        assertEquals("Faster sync", text(dialog, ViewIds.tv_update_message));

        dialog.findViewById(ViewIds.ll_ignore).performClick();
        dialog.findViewById(ViewIds.btn_not_now).performClick();
        assertFalse(dialog.isShowing());
        int before = checks.get();
        UpdateAgent.checkUpdate(activity, "en", (type, response) -> results.add(type));
        await(() -> checks.get() > before);
        assertEquals(2, results.size());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateHidesTheIgnoreRowAndDownloadsWithoutPlayServices() throws Exception {
        cloud.publish("2.0.0", 20, "15M", "Required fix", 1, true);
        UpdateAgent.checkUpdate(activity, "en", (type, response) -> results.add(type));
        await(() -> results.size() == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Integer.valueOf(1003), results.get(0));
        assertEquals(View.GONE, dialog.findViewById(ViewIds.ll_ignore).getVisibility());

        dialog.findViewById(ViewIds.btn_update_now).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://app.api.example/apk/cacagoo-2.0.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void theAppFetchesItsSettingsAtStart() throws Exception {
        await(() -> UpdateConfigManager.getInstance().getConfig(activity, "privacyPolicyUrl", "").equals(
                cloud.parameters.get("privacyPolicyUrl")));
    }
}
