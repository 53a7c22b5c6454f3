/*
 * Offers the first choice after boot: log in, register, skip straight to MainAdasActivity, or read
 * the privacy policy in BrowserActivity. Login and register open on top of this page, while skip
 * sets landscape and finishes it. The privacy link's address comes from UpdateConfigManager with a
 * built-in fallback, and the link is hidden when the configured value is empty. Backing out of
 * this page also stops CaCaGooService.
 */
package com.cydavo.cacagoo.login;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.BrowserActivity;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.services.CaCaGooService;
import com.cydavo.cacagoo.widget.StatusBarTintHelper;
import com.cydavo.online.UpdateConfigManager;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private TextView introduceText;
    private String privacyPolicyUrl;

    @Override
    protected void loadExtras() {
        findViewById(R.id.btn_to_login).setOnClickListener(this);
        findViewById(R.id.btn_to_register).setOnClickListener(this);
        // introduceText is bound in initData, which must run before this.
        introduceText.setOnClickListener(this);
        findViewById(R.id.tv_jump).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only skipping finishes this page; login and register leave it on the stack under the
            // new screen.
            case R.id.tv_jump:
                AppBase.onEvent(this, "click_login_jump");
                AppUtils.setLandscape(this);
                openActivity(MainAdasActivity.class, null);
                finish();
                break;
            case R.id.btn_to_login:
                openActivity(LoginActivity.class, null);
                break;
            case R.id.btn_to_register:
                openActivity(RegisterActivity.class, null);
                break;
            case R.id.tv_introduce:
                BrowserActivity.start(this, getResString(R.string.privacy_policy), privacyPolicyUrl);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stopped before leaving, so the service started during boot does not keep running once
        // the user backs out here.
        stopService(new Intent(this, CaCaGooService.class));
        super.onBackPressed();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_splash);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            StatusBarTintHelper statusBarHelper = new StatusBarTintHelper(this);
            statusBarHelper.setLightStatusBar(true);
            statusBarHelper.setTintResource(R.color.black);
        }
    }

    @Override
    protected void initData() {
        introduceText = (TextView) findViewById(R.id.tv_introduce);
    }

    @Override
    public void initListeners() {
        privacyPolicyUrl = UpdateConfigManager.getInstance().getConfig(this, "privacyPolicyUrl", "http://www.brandsite.example/privacy-policy.html");
        // An empty configured value hides the link, so BrowserActivity is never opened with an
        // empty address.
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            introduceText.setVisibility(View.GONE);
        }
    }
}
