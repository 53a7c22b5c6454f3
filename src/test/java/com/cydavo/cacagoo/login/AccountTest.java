/*
 * Drives the login, registration, password-reset, WeChat and web sign-in screens against the
 * server that the CloudLink rule provides, reading that server's sent mail and logged calls
 * through link.cloud. Each test builds activities directly, types into their fields and clicks,
 * then polls with link.await until a toast, a finishing screen or a started activity shows the
 * outcome. assertLoggedInTo checks the AppSettings login flag, the account uuid and the next
 * started screen. awaitStarted drains the application's queue of started intents, so each call
 * consumes the intents it passes over. AppSettings and ShadowToast are global, so submit clears
 * toasts before every attempt.
 */
package com.cydavo.cacagoo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.cydavo.cacagoo.CloudLink;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.BrowserActivity;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.cacagoo.wxapi.WXEntryActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.sdk.openapi.WeChatApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.stream.IntStream;

/**
 * The account screens against the stand-in cloud server, reached at http://app.api.example/
 * through the build's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit applies this rule around each test. The tests reach the server's recorded state
     * through link.cloud and poll for asynchronous results through link.await.
     */
    @Rule
    public final CloudLink link = new CloudLink();

    @Before
    public void setUp() {
        // Every test starts with no WeChat installed. The WeChat test overrides this, and the
        // popup test counts on it to get four entries.
        WeChatApp.install(false);
    }

    @Test
    public void registerThenLogInWithTheSameAccount() {
        register("driver@example.com", "secret1");
        assertLoggedInTo(MainAdasActivity.class);
        // The flag is cleared so that the later assertLoggedInTo can only pass if the login sets
        // it again.
        AppSettings.getInstance().setLoggedIn(false);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen comes up holding the e-mail just registered, so only the password is
        // typed.
        assertEquals("driver@example.com", text(login, R.id.et_email));
        // submit returns as soon as a toast appears or the screen finishes, so the toast check
        // below sees this attempt's result.
        submit(login, "wrong-pass");
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.getInstance().isLoggedIn());

        // The same activity is reused for the second attempt. submit resets the toasts, so an
        // earlier toast cannot satisfy the wait.
        submit(login, "secret1");
        assertLoggedInTo(MainAdasActivity.class);
    }

    @Test
    public void registeringAnEmailAgainOpensLoginWithIt() {
        register("driver@example.com", "secret1");
        // The second registration also finishes the register screen, because on a duplicate it
        // moves on to the login screen.
        register("driver@example.com", "other-pass");

        assertEquals("This e-mail is already registered", ShadowToast.getTextOfLatestToast());
        // The MainAdasActivity started by the first registration is still queued. awaitStarted
        // skips it and returns the LoginActivity intent.
        Intent next = awaitStarted(LoginActivity.class);
        assertEquals("driver@example.com", next.getStringExtra("email"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        register("driver@example.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot).performClick();
        Intent opened = awaitStarted(ForgetPasswordActivity.class);
        // The screen is built from the intent the login screen started, so it receives whatever
        // extras that intent carries.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, opened).setup().get();
        String mail = link.cloud.lastMail("driver@example.com");
        // The verification code is taken as the last six characters of the mail the server sent to
        // the address.
        type(forget, R.id.et_verification_code, mail.substring(mail.length() - 6));
        type(forget, R.id.et_password, "newpass1");
        type(forget, R.id.et_Confirm_password, "newpass1");
        forget.findViewById(R.id.btn_save).performClick();
        // The screen finishing is the signal that the save request has completed.
        link.await(forget::isFinishing);
        assertEquals(forget.getString(R.string.tip_password_changed), ShadowToast.getTextOfLatestToast());

        // The login screen built before the reset is reused. Its e-mail field still holds the
        // registered address.
        submit(login, "newpass1");
        assertLoggedInTo(MainAdasActivity.class);
    }

    @Test
    public void weChatSignInCompletedInWeChatLogsIn() {
        // With WeChat installed the popup gains a WeChat entry, which shifts the provider
        // positions.
        WeChatApp.install(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The MORE entry becomes visible only some time after setup, so the test polls for it
        // before opening the popup.
        link.await(() -> moreIcon(login).getVisibility() == View.VISIBLE);
        // google, facebook, wechat, QQ, weibo: the popup's third entry
        morePopup(login).getChildAt(2).findViewById(R.id.iv_icon).performClick();

        // confirm returns the intent carrying the code. Creating WXEntryActivity with that intent
        // delivers it to the app, and the test then expects a login.
        Intent answer = WeChatApp.confirm(login, "wx-code-1");
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        assertLoggedInTo(MainAdasActivity.class);
    }

    /**
     * Native graphics lets the fetched provider images be decoded as they would be on a device;
     * showsIcon depends on an image actually being set.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSignInButtonsAndTheMorePopupShowEachProvidersIcon() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        link.await(() -> moreIcon(login).getVisibility() == View.VISIBLE);
        // The parent of the MORE entry is the button row. Its children 0 and 1 are the first two
        // provider buttons, and each button's first child is the image view.
        ViewGroup buttons = (ViewGroup) moreIcon(login).getParent();
        link.await(() -> showsIcon(((ViewGroup) buttons.getChildAt(0)).getChildAt(0)) && showsIcon(((ViewGroup) buttons.getChildAt(1)).getChildAt(0)));

        // google, facebook, QQ, weibo: no WeChat on this phone
        ViewGroup popup = morePopup(login);
        // There are four entries because setUp installed no WeChat.
        assertEquals(4, popup.getChildCount());
        link.await(() -> IntStream.range(0, 4).allMatch(i -> showsIcon(popup.getChildAt(i).findViewById(R.id.iv_icon))));
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This address has no at sign.
        type(login, R.id.et_email, "driver.example.com");
        submit(login, "secret1");
        assertEquals(login.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast());
        // The server's call log shows that no login request was sent, so the address was refused
        // on the phone.
        assertFalse(link.cloud.calls.contains("/user/login"));
    }

    @Test
    public void aWebSignInPageEndingInGohomeLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        link.await(() -> moreIcon(login).getVisibility() == View.VISIBLE);
        ((ViewGroup) ((ViewGroup) moreIcon(login).getParent()).getChildAt(1)).getChildAt(0).performClick();
        // The provider button starts the browser for a result. The same intent is needed later to
        // hand that result back.
        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        WebView webView = (WebView) browser.findViewById(R.id.webview);
        assertEquals("http://app.api.example/web/facebook", shadowOf(webView).getLastLoadedUrl());

        // The user signs in on the page, which then leads to the app's gohome link.
        HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl() + "?email=fb@example.com").openConnection();
        // Redirects are not followed, so the Location header, which holds the gohome link, can be
        // read instead.
        signIn.setInstanceFollowRedirects(false);
        String gohome = signIn.getHeaderField("Location");
        // The WebView client claims the gohome URL by returning true. Doing so finishes the
        // browser with RESULT_OK, as the next two lines check.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, gohome));
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());

        // Passing the browser's result back for the same intent completes the sign-in on the login
        // screen.
        shadowOf(login).receiveResult(page, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        assertLoggedInTo(MainAdasActivity.class);
    }

    private void register(String email, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_email, email);
        type(register, R.id.et_password, password);
        register.rightButton.performClick();
        // This waits for the register screen to finish, whether it moved on to the main screen or
        // to the login screen.
        link.await(register::isFinishing);
    }

    private void submit(LoginActivity login, String password) {
        type(login, R.id.et_password, password);
        // Toasts are cleared so that shownToastCount counts only this attempt.
        ShadowToast.reset();
        login.rightButton.performClick();
        link.await(() -> ShadowToast.shownToastCount() > 0 || login.isFinishing());
    }

    /** Opens the MORE popup and lays out its grid of providers. */
    private static ViewGroup morePopup(LoginActivity login) {
        // The first child of the MORE entry is its clickable part.
        moreIcon(login).getChildAt(0).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is never laid out by a window here. Measuring it 480 wide and at
        // most 800 high makes the recycler view create its entries.
        popup.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 480, popup.getMeasuredHeight());
        return (ViewGroup) popup.findViewById(R.id.recycler_view);
    }

    /** Whether a provider's button shows the image it fetched (not its placeholder). */
    private static boolean showsIcon(View button) {
        return ((SimpleDraweeView) button).getHierarchy().hasImage();
    }

    private static ViewGroup moreIcon(LoginActivity login) {
        // The MORE entry is the third child of the ll_other_login row.
        return (ViewGroup) ((ViewGroup) login.findViewById(R.id.ll_other_login)).getChildAt(2);
    }

    private void assertLoggedInTo(Class<?> screen) {
        link.await(() -> AppSettings.getInstance().isLoggedIn());
        assertNotNull(AppSettings.getInstance().getAccount().getUuid());
        awaitStarted(screen);
    }

    /** The next screen of this class that was started; those started before it are passed over. */
    private Intent awaitStarted(Class<?> screen) {
        // The one-element array lets the lambda hand out the intent it found, since it cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        link.await(() -> {
            // Each intent taken here is consumed, matching or not, so intents started before the
            // wanted screen are dropped.
            while ((next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (screen.getName().equals(next[0].getComponent().getClassName())) {
                    return true;
                }
            }
            // Returning false makes link.await poll again, which covers a screen that starts
            // later.
            return false;
        });
        return next[0];
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }
}
