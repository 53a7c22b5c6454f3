/*
 * Signs a user in with email and password and starts the forgot-password flow. The shared buttons,
 * presenter and accountEntity come from BaseLoginActivity. This class binds its views in initData,
 * prefills the email from the intent or the saved "email_of_login" setting in initListeners, and
 * wires listeners in loadExtras. attemptLogin validates the input, hashes the password with MD5
 * and calls presenter.login, and login results go to the base class. The forgot link calls
 * presenter.sendVerifyCode, and a success reply in showVerifyResult opens ForgetPasswordActivity
 * with that email.
 */
package com.cydavo.cacagoo.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.ttshop.widgets.CustomEditText;
import com.cydavo.ttshop.widgets.EmailAutoText;
import com.cydavo.cacagoo.widget.EmailVerifier;
import com.cydavo.cacagoo.widget.LengthVerifier;
import com.cydavo.util.Md5Utils;
import com.cydavo.util.RegexUtils;
import com.cydavo.util.SpUtils;
import com.cydavo.util.ToastUtils;

public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private EmailAutoText emailEdit;
    CustomEditText passwordEdit;
    private CheckBox showPasswordCheck;
    private String prefillEmail = "";

    @Override
    protected void loadExtras() {
        super.loadExtras();

        // prefillEmail is filled by readIntentExtras during initListeners.
        bindInputWatchers(emailEdit, passwordEdit, prefillEmail);

        // Forgot password
        findViewById(R.id.tv_forgot).setOnClickListener(this);

        setBackClickListener(new FinishLoginClickListener(this));

        leftButton.setText(getResString(R.string.register));
        leftButton.setOnClickListener(new OpenRegisterClickListener(this));
        rightButton.setOnClickListener(new LoginSubmitClickListener(this));
        showPasswordCheck.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(this));

        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK closes this page; other codes or a cancel leave it
        // open.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * An address that RegexUtils rejects only shows a toast. A valid one shows progress, which
     * showVerifyResult dismisses.
     */
    private void requestPasswordReset(String email) {
        AppBase.onEvent(this, "click_login_forget");
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showToast(R.string.error_invalid_email);
        } else {
            showProgress();
            presenter.sendVerifyCode(email);
        }
    }

    /**
     * An "email" extra in the intent takes priority. When it is missing or empty, the address last
     * saved under "email_of_login" is used, and with no intent prefillEmail stays "".
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            prefillEmail = intent.getStringExtra("email");
            fromOtherScreen = intent.getBooleanExtra("is_personal",false);

            if(TextUtils.isEmpty(prefillEmail)) {
                prefillEmail = SpUtils.getString(this, "settings", "email_of_login", "");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_forgot:
                String email = emailEdit.getText().toString();
                requestPasswordReset(email);
                break;
        }
    }

    /**
     * Length is counted in chars and 6 to 20 inclusive passes, so "12345" and a 21-char password
     * are both rejected before any request.
     */
    final void attemptLogin() {
        AppBase.onEvent(this, "click_login_login");
        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (!RegexUtils.isEmail(email)) {
            emailEdit.requestFocus();
            ToastUtils.showToast(R.string.error_invalid_email);
        } else if (password.length() < 6 || password.length() > 20) {
            passwordEdit.requestFocus();
            ToastUtils.showToast(R.string.enter_6_20_digit_password);
        } else {
            hideKeyboard();
            showProgress();
            accountEntity.setEmail(email);
            // The MD5 digest of the password, not the typed text, is stored on accountEntity and
            // sent to login.
            accountEntity.setPassword(Md5Utils.md5(password));
            presenter.login(accountEntity);
        }
    }

    @Override
    public void showLoginResult(int ret, LoginResponseEntity result, String msg) {
        super.showLoginResult(ret, result, msg);
    }

    @Override
    public void showVerifyResult(int ret, String msg, String email) {
        dismissProgress();
        if (ret == 1) {
            ToastUtils.showToast(R.string.forgot_success_message);

            // Login stays on the stack, so finishing the reset page returns here.
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            intent.putExtra("email", email);
            startActivity(intent);
        } else {
            String errorMsg = AppUtils.getNetworkErrorMessage(this, ret, msg);
            ToastUtils.showToast(errorMsg);
        }
    }

    @Override
    public void showRegisterResult(int ret, LoginResponseEntity result, String msg) {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_login_content);
    }

    @Override
    protected void initData() {
        setTitleText(getResString(R.string.login));
        emailEdit = (EmailAutoText) findViewById(R.id.et_email);
        passwordEdit = (CustomEditText) findViewById(R.id.et_password);
        showPasswordCheck = (CheckBox) findViewById(R.id.cb_login_show_password);
    }

    @Override
    public void initListeners() {
        readIntentExtras();
        // When an address is prefilled, the cursor is placed after it and focus moves to the
        // password field.
        if (!TextUtils.isEmpty(prefillEmail)) {
            AppUtils.setTextWithCursorAtEnd(emailEdit, prefillEmail);
            passwordEdit.requestFocus();
        }
        emailEdit.setTextVerifier(new EmailVerifier());
        // The 6 to 20 bounds match those checked in attemptLogin.
        passwordEdit.setTextVerifier(new LengthVerifier(6, 20));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
