/*
 * Shows the personal screen with rows for version and update mark, language, help and privacy
 * pages, rating, feedback, and login or logout. initListeners starts an update check, reads the
 * help and privacy addresses from UpdateConfigManager with built-in defaults, hides rows whose
 * address is empty and asks for the unread feedback count. onClick routes each tapped row to its
 * action. Each onResume refreshes the new-version mark from stored preferences and restyles the
 * logout row by login state.
 */
package com.cydavo.cacagoo.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.login.LoginActivity;
import com.cydavo.cacagoo.setting.SwitchAppLanguage;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.feedback.FeedbackHelper;
import com.cydavo.online.UpdateAgent;
import com.cydavo.online.UpdateConfigManager;
import com.cydavo.ttcom.widgets.ConfirmDialog;
import com.cydavo.util.AppUtils;
import com.cydavo.util.SpUtils;
import com.cydavo.util.ToastUtils;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PersonalActivity.class.getSimpleName();

    /**
     * Package-visible, unlike the other views; tapping the feedback row hides it.
     */
    ImageView feedbackMark;
    private String userManualUrl;
    private String privacyPolicyUrl;
    private TextView goLoginText;
    private ImageView newVersionMark;
    private TextView logoutText;

    private LinearLayout helpLayout;
    private LinearLayout privacyLayout;
    private View helpLine;
    private View privacyLine;

    /**
     * Opens this app's store page through a market details view intent. When no activity can
     * handle the intent, startActivity throws ActivityNotFoundException and a toast is shown
     * instead.
     */
    private void openMarketPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id="+context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.no_application_market);
        }
    }

    /**
     * The mark is shown only when a stored version exists and the installed version name compares
     * lower than it. An empty value, such as the default read in onResume, hides the mark.
     */
    private void updateVersionMark(String newVersion) {
        if (!TextUtils.isEmpty(newVersion)) {
            String oldVersion = AppUtils.getVersionName(getApplicationContext());
            if (oldVersion.compareTo(newVersion) < 0) {
                newVersionMark.setVisibility(View.VISIBLE);
                return;
            }
        }
        newVersionMark.setVisibility(View.GONE);
    }

    private void fetchFeedbackUnreadCount() {
        // The second argument is passed as null, and PersonalFeedbackCallback receives the result.
        FeedbackAPI.getFeedbackUnreadCount(this, null, new PersonalFeedbackCallback(this));
    }

    /**
     * Runs on a tap of the version row: a force-update check for the current language, answered
     * through PersonalUpdateListener.
     */
    private void checkAppVersion() {
        UpdateAgent.checkForceUpdate(this, AppSettings.getInstance().getLanguageName(),
            new PersonalUpdateListener(this));
    }

    /**
     * A cancelable confirm dialog. Its confirm button runs PersonalLogoutListener, which clears
     * the session and closes this screen.
     */
    private void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setTitle(getResources().getString(R.string.logOut));
        dialog.setMessage(getResources().getString(R.string.msg_quit));
        dialog.setNegativeButton(getResources().getString(R.string.cancel_text),
            new PersonalDialogClickListener(this, dialog));
        dialog.setPositiveButton(getResources().getString(R.string.confirm_text),
            new PersonalLogoutListener(this));
        dialog.show();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_personal);
        setTransparentStatusBar();
        // The main screen flag is cleared here. MainAdasActivity.onResume sets it again.
        GooApplication.mainScreenShown = false;
    }

    @Override
    protected void initData() {
        initToolbar();
        setTitle(getResString(R.string.personal));
        setLeftImage(R.mipmap.icon_back);
        setLeftBackListener();
        goLoginText = (TextView) findViewById(R.id.tv_go_login);
        logoutText = (TextView) findViewById(R.id.tv_log_out);
        newVersionMark = (ImageView) findViewById(R.id.iv_new_version_mark);
        TextView appVersion = (TextView) findViewById(R.id.tv_version);
        appVersion.setText(AppUtils.getVersionName(getApplicationContext()));
        helpLayout = (LinearLayout) findViewById(R.id.ll_use_help);
        privacyLayout = (LinearLayout) findViewById(R.id.ll_privacy_policy);
        helpLine = findViewById(R.id.view_help_line);
        privacyLine = findViewById(R.id.view_privacy_line);
        feedbackMark = (ImageView) findViewById(R.id.iv_new_feedback);
    }

    @Override
    public void initListeners() {
        initNetworkTip();
        // This background check passes no listener; only the version row's tap uses the
        // force-update path, which has one.
        UpdateAgent.checkUpdate(this, AppSettings.getInstance().getLanguageName(), null);
        userManualUrl = UpdateConfigManager.getInstance().getConfig(this, "userManualUrl",
            "http://www.vendor.example/system-introduction.html");
        privacyPolicyUrl = UpdateConfigManager.getInstance().getConfig(this, "privacyPolicyUrl",
            "http://www.vendor.example/privacy-policy.html");
        // A config value that comes back empty hides both the row and its divider line, so there
        // is no row left to open an empty address from.
        if (TextUtils.isEmpty(userManualUrl)) {
            helpLayout.setVisibility(View.GONE);
            helpLine.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            privacyLayout.setVisibility(View.GONE);
            privacyLine.setVisibility(View.GONE);
        }
        fetchFeedbackUnreadCount();
    }

    @Override
    protected void loadExtras() {
        findViewById(R.id.ll_rate_us).setOnClickListener(this);
        findViewById(R.id.ll_language).setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.ll_version).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rate_us:
                AppBase.onEvent(this, "click_rate_us");
                openMarketPage(this);
                break;
            case R.id.ll_language:
                startActivity(new Intent(this, SwitchAppLanguage.class));
                break;
            case R.id.ll_use_help:
                BrowserActivity.start(this, getResString(R.string.set_about_using_help), userManualUrl);
                break;
            case R.id.ll_privacy_policy:
                BrowserActivity.start(this, getResString(R.string.privacy_policy), privacyPolicyUrl);
                break;
            case R.id.ll_feedback:
                AppBase.onEvent(this, "click_feedback");
                // Applies UI config "0", then sets the account email as extra info, or an empty
                // string when no account is stored, before opening feedback. A non-empty return
                // string is shown as a toast, and the new-feedback mark is hidden either way.
                FeedbackHelper.applyUiConfig("0");
                if (AppSettings.getInstance().getAccount() != null) {
                    FeedbackHelper.setExtraInfo(AppSettings.getInstance().getAccount().getEmail(), "");
                } else {
                    FeedbackHelper.setExtraInfo("", "");
                }
                String openResult = FeedbackHelper.openFeedback(getHostContext());
                if (!TextUtils.isEmpty(openResult)) {
                    ToastUtils.showToast(openResult);
                }
                feedbackMark.setVisibility(View.GONE);
                break;
            case R.id.ll_version:
                AppBase.onEvent(this, "click_update_version");
                checkAppVersion();
                break;
            case R.id.ll_logout:
                // When logged in, logout is confirmed first; when logged out, this row opens
                // LoginActivity with is_personal set to true.
                if (AppSettings.getInstance().isLoggedIn()) {
                    showLogoutDialog();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("is_personal", true);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads new_version from the "settings" preferences, defaulting to an empty string, on
        // every resume.
        String newVersion = SpUtils.getString(this, "settings", "new_version", "");
        updateVersionMark(newVersion);

        // The login row hint and the logout text colour follow the current login state.
        if (AppSettings.getInstance().isLoggedIn()) {
            goLoginText.setVisibility(View.GONE);
            logoutText.setTextColor(getThemeColor(R.color.personal_logout));
        } else {
            goLoginText.setVisibility(View.VISIBLE);
            logoutText.setTextColor(getThemeColor(R.color.black_74787c));
        }
    }
}
