/*
 * Drives the personal screen under Robolectric against a cloud server started by the CloudLink
 * rule, which also counts the update checks that were answered. Each test opens the screen through
 * open(), which waits for the screen's quiet update check to be answered, so any later dialog or
 * toast comes only from the row under test. Tests publish data on the server or set the account in
 * AppSettings, click rows, and check the dialog, toast, started activity or server call that
 * follows. Reopening the screen checks what a choice left behind.
 */
package com.cydavo.cacagoo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.cydavo.cacagoo.CloudLink;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.entities.AccountEntity;
import com.cydavo.cacagoo.login.BootPageActivity;
import com.cydavo.cacagoo.login.LoginActivity;
import com.cydavo.cacagoo.login.SplashActivity;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.online.UpdateConfigManager;
import com.cydavo.util.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    @Rule
    public final CloudLink link = new CloudLink();

    /** Opens the screen once its quiet update check has had its answer. */
    private PersonalActivity open() {
        // The count is taken before building. The screen's own check raises it by one, so waiting
        // for any rise skips checks that were answered earlier.
        int before = link.checks.get();
        PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        link.await(() -> link.checks.get() > before);
        return screen;
    }

    @Test
    public void versionRowShowsTheNewVersionAndIgnoringItKeepsTheQuietCheckSilent() throws Exception {
        PersonalActivity screen = open();
        // Published after the first open, so the quiet check had nothing to show; the row's check
        // now finds version 1.2.0.
        link.cloud.publish("1.2.0", 13, "12.3M", "Faster sync", 0);
        screen.findViewById(R.id.ll_version).performClick();
        link.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.2.0", ((TextView) dialog.findViewById(R.id.tv_latest_version)).getText().toString());
        assertEquals("12.3M", ((TextView) dialog.findViewById(R.id.tv_target_size)).getText().toString());
        assertEquals("Faster sync", ((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString());
        // Ignoring this version and then closing with not-now must keep later quiet checks from
        // raising the dialog.
        dialog.findViewById(R.id.ll_ignore).performClick();
        dialog.findViewById(R.id.btn_not_now).performClick();

        PersonalActivity again = open();
        // The latest dialog is still the old one, so the reopened screen's quiet check raised
        // none. The mark still flags the newer version, and a tap on the row still shows a new
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_new_version_mark).getVisibility());
        again.findViewById(R.id.ll_version).performClick();
        link.await(() -> ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void withNoNewerVersionTheVersionRowSaysSo() throws Exception {
        PersonalActivity screen = open();
        screen.findViewById(R.id.ll_version).performClick();
        // With nothing published, the row's check answers with the no-update toast, and no dialog
        // is shown at any point.
        link.await(() -> screen.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyRowOpensTheBrowserOnTheServersAddress() throws Exception {
        // The privacy address comes from the config the application fetches from the server, so
        // the test waits until that config holds it before opening the screen.
        link.await(() -> !UpdateConfigManager.getInstance().getConfig(RuntimeEnvironment.getApplication(), "privacyPolicyUrl", "").isEmpty());
        PersonalActivity screen = open();
        screen.findViewById(R.id.ll_privacy_policy).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://app.api.example/privacy-policy.html", browser.getStringExtra("url"));
        // The address must also answer 200 from the server, so the browser would find the page
        // there.
        assertEquals(200, ((HttpURLConnection) new URL(browser.getStringExtra("url")).openConnection()).getResponseCode());
    }

    /**
     * A logged-in account goes through logout's confirm dialog. The session is cleared at once and
     * the screen finishes, while the server's logout call arrives later over HTTP.
     */
    @Test
    public void logoutClearsTheSessionTellsTheServerBootsToWelcomeAndTheRowThenOpensLogin() throws Exception {
        AccountEntity account = new AccountEntity();
        account.setEmail("driver@example.com");
        account.setUuid("u-1");
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);
        PersonalActivity screen = open();
        screen.findViewById(R.id.ll_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertFalse(AppSettings.getInstance().isLoggedIn());
        assertEquals(null, AppSettings.getInstance().getAccount().getUuid());
        assertTrue(screen.isFinishing());
        link.await(() -> link.cloud.calls.contains("/user/logout"));
        // With first_enter false and the user logged out, the boot page, given three seconds of
        // looper time, must start SplashActivity.
        SpUtils.putBoolean(screen, "settings", "first_enter", false);
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SplashActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());

        // Logged out, the reopened screen offers login, and the same logout row now starts
        // LoginActivity with is_personal set.
        PersonalActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_go_login).getVisibility());
        again.findViewById(R.id.ll_logout).performClick();
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_personal", false));
    }

    /** Taps the feedback row and opens the page it starts. */
    private FeedbackActivity feedback(PersonalActivity screen) {
        screen.findViewById(R.id.ll_feedback).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        // Fails unless the row started FeedbackActivity; the page is then built from that same
        // intent.
        assertEquals(FeedbackActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, page).setup().get();
    }

    @Test
    public void feedbackRowOpensThePageWhereMessagesAreKeptWithTheEmailAndAReplyShowsTheMark() throws Exception {
        AccountEntity account = new AccountEntity();
        account.setEmail("driver@example.com");
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);
        FeedbackActivity page = feedback(open());
        assertEquals(page.getString(R.string.feedback_title), ((TextView) page.findViewById(android.R.id.title)).getText().toString());
        // Each message is typed into the edit field and sent with button1, and the text view lists
        // the messages in order, one per line.
        for (String text : new String[] {"Live view froze", "No sound"}) {
            ((EditText) page.findViewById(android.R.id.edit)).setText(text);
            page.findViewById(android.R.id.button1).performClick();
        }
        assertEquals("Live view froze\nNo sound\n", ((TextView) page.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(2, FeedbackAPI.conversation.size());
        // Each sent message carries the account's email under the email key of its extra info.
        for (FeedbackAPI.Message message : FeedbackAPI.conversation) {
            assertEquals("driver@example.com", message.appExtInfo.getString("email"));
        }

        // A reply added on the feedback side must show the new-feedback mark on the next open and
        // appear after "> " on the page. The open after that must no longer show the mark, since
        // the page has been seen.
        FeedbackAPI.addReply("Fixed in 1.0.1");
        PersonalActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_new_feedback).getVisibility());
        assertTrue(((TextView) feedback(again).findViewById(android.R.id.text1)).getText().toString().endsWith("> Fixed in 1.0.1\n"));
        assertEquals(View.GONE, open().findViewById(R.id.iv_new_feedback).getVisibility());
    }
}
