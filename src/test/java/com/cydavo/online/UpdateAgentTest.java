/*
 * Runs UpdateAgent's update checks against the server of the CloudLink rule, with a plain Activity
 * as host, and collects the type each callback receives into results. Tests publish a version
 * through link.cloud.publish, wait for the callback, then inspect the latest dialog through
 * ShadowDialog and ViewIds. A quiet check of an ignored version calls back nothing, so the test
 * counts server checks through link.checks instead.
 */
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
import android.view.View;
import android.widget.TextView;

import com.cydavo.cacagoo.CloudLink;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateAgentTest {
    @Rule
    public final CloudLink link = new CloudLink();
    /**
     * The types reported to the callbacks, in arrival order. Each wait below polls on its size.
     */
    private final List<Integer> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsItsDialogAndAnIgnoredOneKeepsTheQuietCheckSilent() throws Exception {
        UpdateAgent.checkForceUpdate(activity, "en", (type, response) -> results.add(type));
        link.await(() -> results.size() == 1);
        // With nothing published, the check reports type 1000 and shows no dialog.
        assertEquals(Integer.valueOf(1000), results.get(0));

        link.cloud.publish("1.2.0", 13, "12.3M", "Faster sync", 0);
        UpdateAgent.checkForceUpdate(activity, "en", (type, response) -> results.add(type));
        link.await(() -> results.size() == 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Integer.valueOf(1001), results.get(1));
        assertTrue(dialog.isShowing());
        assertEquals("1.2.0", text(dialog, ViewIds.tv_latest_version));
        assertEquals("12.3M", text(dialog, ViewIds.tv_target_size));
        assertEquals("Faster sync", text(dialog, ViewIds.tv_update_message));

        dialog.findViewById(ViewIds.ll_ignore).performClick();
        // Ticking the ignore row and then pressing not-now closes the dialog and marks the version
        // ignored.
        dialog.findViewById(ViewIds.btn_not_now).performClick();
        assertFalse(dialog.isShowing());
        // The silent check calls back nothing for an ignored version, so the wait is on the
        // server's check counter instead.
        int before = link.checks.get();
        UpdateAgent.checkUpdate(activity, "en", (type, response) -> results.add(type));
        link.await(() -> link.checks.get() > before);
        assertEquals(2, results.size());
        // No new callback and the same latest dialog mean the quiet check stayed silent.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateHidesTheIgnoreRowAndDownloadsWithoutPlayServices() throws Exception {
        link.cloud.publish("2.0.0", 20, "15M", "Required fix", 1);
        UpdateAgent.checkUpdate(activity, "en", (type, response) -> results.add(type));
        link.await(() -> results.size() == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update reports type 1003 even from checkUpdate, and it hides the ignore row.
        assertEquals(Integer.valueOf(1003), results.get(0));
        assertEquals(View.GONE, dialog.findViewById(ViewIds.ll_ignore).getVisibility());

        dialog.findViewById(ViewIds.btn_update_now).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download URL is built from the published version.
        assertEquals("http://app.api.example/apk/cacagoo-2.0.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void theAppFetchesItsSettingsAtStart() throws Exception {
        // The test calls nothing itself: the settings fetch started with the app, so the test only
        // polls until the stored value matches the server's parameter.
        link.await(() -> UpdateConfigManager.getInstance().getConfig(activity, "privacyPolicyUrl", "").equals(
                link.cloud.parameters.get("privacyPolicyUrl")));
    }
}
