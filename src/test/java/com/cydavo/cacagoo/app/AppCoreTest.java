/*
 * Robolectric checks of the application-wide setup. Startup must leave the application singleton,
 * the HTTP request queue, the toast helper and Fresco ready. A screen built on BaseActivity must
 * wire up its toolbar, network banner and back control. AppSettings values must be stored, and the
 * session clear must wipe them. AppState.reset runs before each test, and the settings test calls
 * it again partway through, so the next AppSettings instance has to read back what the first one
 * stored.
 */
package com.cydavo.cacagoo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.cacagoo.AppState;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.entities.AccountEntity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.http.HttpClient;
import com.cydavo.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    /** A screen on the base screen chain, with the shared toolbar and network banner. */
    public static class ToolbarScreen extends BaseActivity {
        @Override
        public void initViews() {
            // The layout is built in code: both included layouts are inflated straight into one
            // vertical root. initToolbar and initNetworkTip run only after setContentView, so the
            // views from those includes are already in the window when they are set up.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(this).inflate(R.layout.include_toolbar, root);
            LayoutInflater.from(this).inflate(R.layout.include_network_tip, root);
            setContentView(root);
            initToolbar();
            initNetworkTip();
        }

        @Override
        protected void initData() {
            // The second test reads this title back from tv_toolbar_title and checks that
            // iv_toolbar_left is visible.
            setTitle(R.string.app_name);
            setLeftImage(R.mipmap.ic_default);
        }

        @Override
        public void initListeners() {
            // The click on ll_left in the second test relies on this listener to finish the
            // screen.
            setLeftBackListener();
        }

        @Override
        protected void loadExtras() {
        }
    }

    @Before
    public void setUp() throws Exception {
        // Resets AppState before every test, so values left by an earlier test are not seen.
        AppState.reset();
    }

    @Test
    public void applicationStartsWithHttpClientToastsAndFresco() {
        assertSame(RuntimeEnvironment.getApplication(), GooApplication.getInstance());
        assertNotNull(HttpClient.getInstance().getRequestQueue());
        assertTrue(Fresco.hasBeenInitialized());
        // The toast helper takes a string resource id, and ShadowToast records the text of the
        // latest toast for the assertion.
        ToastUtils.showToast(R.string.network_error);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baseScreenShowsItsToolbarTitleBannerAndBack() {
        ToolbarScreen screen = Robolectric.buildActivity(ToolbarScreen.class).setup().get();
        assertEquals(screen.getString(R.string.app_name), ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_toolbar_left).getVisibility());

        WifiManager wifi = (WifiManager) screen.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        // Robolectric's WifiManager shadow reports this WifiInfo with the given SSID. The
        // connectivity broadcast is then sent, and idling the main looper delivers it before the
        // banner's visibility and text are checked.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("YHAP-1234");
        shadowOf(wifi).setConnectionInfo(info);
        screen.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_network_tip).getVisibility());
        assertEquals(screen.getString(R.string.network_yhap_successful),
                ((TextView) screen.findViewById(R.id.tv_toolbar_network_tip)).getText().toString());

        screen.findViewById(R.id.ll_left).performClick();
        // The left control's click must leave the screen finishing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsSurviveANewInstanceAndLogoutClearsTheSession() throws Exception {
        AccountEntity account = new AccountEntity();
        account.setEmail("driver@example.com");
        account.setUuid("u-1");
        AppSettings settings = AppSettings.getInstance();
        // Values are written through the singleton. After the reset only the account, login flag,
        // language and height are checked; the height is a float compared with no tolerance.
        settings.setAccount(account);
        settings.setLoggedIn(true);
        settings.setLanguageId(3);
        settings.setScreenWidth(1080);
        settings.setScreenHeight(1920f);

        // Resetting AppState between the writes and the reads means these values are expected to
        // come from storage, through a fresh getInstance call.
        AppState.reset();
        AppSettings again = AppSettings.getInstance();
        assertEquals("driver@example.com", again.getAccount().getEmail());
        assertTrue(again.isLoggedIn());
        // Language id 3 is expected to come back as the name zh_TW.
        assertEquals("zh_TW", again.getLanguageName());
        assertEquals(1920f, again.getScreenHeight(), 0f);

        // After the session clear the login flag is false and the uuid is null. getAccount still
        // returns an object, since getUuid is called on it directly.
        AppUtils.clearUserSession(null);
        assertFalse(AppSettings.getInstance().isLoggedIn());
        assertEquals(null, AppSettings.getInstance().getAccount().getUuid());
    }
}
