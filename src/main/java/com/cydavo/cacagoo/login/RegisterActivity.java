/*
 * Creates an account from an email and password and, on success, stores the account and marks the
 * user logged in. It shares BaseLoginActivity's buttons, presenter and accountEntity with
 * LoginActivity. attemptRegister validates the input and calls presenter.register, and
 * showRegisterResult acts on the reply. A caller that passed "is_personal" as true gets RESULT_OK
 * back; otherwise the app switches to landscape and opens MainAdasActivity. A reply of 1007 sends
 * the user to LoginActivity with the typed email.
 */
package com.cydavo.cacagoo.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.ttshop.widgets.CustomEditText;
import com.cydavo.ttshop.widgets.EmailAutoText;
import com.cydavo.cacagoo.widget.EmailVerifier;
import com.cydavo.cacagoo.widget.LengthVerifier;
import com.cydavo.util.RegexUtils;
import com.cydavo.util.SpUtils;
import com.cydavo.util.ToastUtils;
import com.cydavo.ttcom.view.base.ActivityStack;

public class RegisterActivity extends BaseLoginActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private EmailAutoText emailEdit;
    CustomEditText passwordEdit;
    private CheckBox showPasswordCheck;
    private String email;

    @Override
    protected void loadExtras() {
        super.loadExtras();

        // An empty string is passed, so no address is prefilled on this page.
        bindInputWatchers(emailEdit, passwordEdit, "");

        setBackClickListener(new FinishRegisterClickListener(this));

        leftButton.setText(getResString(R.string.login));
        leftButton.setOnClickListener(new OpenLoginClickListener(this));
        rightButton.setOnClickListener(new RegisterSubmitClickListener(this));
        showPasswordCheck.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));

        passwordEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));
    }


    final void attemptRegister() {
        AppBase.onEvent(this, "click_register_register");
        // Kept in a field so showRegisterResult can forward it to LoginActivity on code 1007.
        email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (!RegexUtils.isEmail(email)) {
            emailEdit.requestFocus();
            ToastUtils.showToast(R.string.error_invalid_email);
            return;
        }
        // Uses the same 6 to 20 char bounds as login, so a 5-char password is rejected before any
        // request.
        if (password.length() < 6 || password.length() > 20) {
            passwordEdit.requestFocus();
            ToastUtils.showToast(R.string.enter_6_20_digit_password);
            return;
        }
        hideKeyboard();
        showProgress();
        accountEntity.setEmail(email);
        accountEntity.setPassword(password);
        presenter.register(accountEntity);
    }

    @Override
    public void showLoginResult(int ret, LoginResponseEntity result, String msg) {
        super.showLoginResult(ret, result, msg);
    }

    @Override
    public void showVerifyResult(int ret, String msg, String extra) {
    }

    /**
     * 处理注册结果
     */
    @Override
    public void showRegisterResult(int ret, LoginResponseEntity result, String msg) {
        Log.i("onRegisterComplete", "result:" + result + "===ret:" + ret + "--msg:" + msg);
        dismissProgress();
        // Both 1 and -13 take the success path. When result is null, the account and uuid already
        // on accountEntity are kept.
        if (ret == 1 || ret == -13) {
            if (result != null) {
                accountEntity.setAccount(result.getAccount());
                accountEntity.setUuid(result.getUuid());
            }
            String email = accountEntity.getEmail();
            if (!TextUtils.isEmpty(email)) {
                // Saved under the key LoginActivity reads to prefill its email field.
                SpUtils.putString(this, "settings", "email_of_login", email);
            }
            AppSettings.getInstance().setAccount(accountEntity);
            AppSettings.getInstance().setLoggedIn(true);
            // fromOtherScreen is read from the "is_personal" extra in initListeners.
            if (fromOtherScreen) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Landscape is set before MainAdasActivity opens, as on SplashActivity's skip
                // path.
                AppUtils.setLandscape(this);
                ActivityStack.getInstance().finishOldestUntil(RegisterActivity.class);
                // 进入主页面
                openActivity(MainAdasActivity.class, null);
                finish();
            }
        } else {
            String errorMsg = AppUtils.getNetworkErrorMessage(this, ret, msg);
            ToastUtils.showToast(errorMsg);
            // Any other failure only shows a toast. For 1007 the page also opens LoginActivity
            // with the typed email and closes itself.
            if (ret == 1007) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("email", email);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_register_content);
    }

    @Override
    protected void initData() {
        setTitleText(getResString(R.string.register));
        emailEdit = (EmailAutoText) findViewById(R.id.et_email);
        passwordEdit = (CustomEditText) findViewById(R.id.et_password);
        showPasswordCheck = (CheckBox) findViewById(R.id.cb_login_show_password);
    }

    @Override
    public void initListeners() {
        // getBooleanExtra defaults to false, so after a plain launch a successful registration
        // ends in MainAdasActivity.
        fromOtherScreen = getIntent().getBooleanExtra("is_personal", false);
        emailEdit.setTextVerifier(new EmailVerifier());
        passwordEdit.setTextVerifier(new LengthVerifier(6, 20));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
