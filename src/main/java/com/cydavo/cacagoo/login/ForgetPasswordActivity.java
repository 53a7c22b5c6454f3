/*
 * Collects a verification code and a new password typed twice, checks them locally and sends a
 * reset request for the email passed in the intent. Views are bound in initData, listeners and
 * text watchers are set in loadExtras, and the email is read in initListeners. The save button is
 * enabled only while codeText, passwordText and confirmText are all non-empty. submitNewPassword
 * shows progress and calls ResetPasswordRequest, and showResetResult handles the reply. A global
 * layout listener on the background frame is added in onResume and removed in onPause, so it is
 * registered only while the page is visible.
 */
package com.cydavo.cacagoo.login;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.account.ResetPasswordRequest;
import com.cydavo.cacagoo.account.view.ResetPasswordView;
import com.cydavo.ttshop.widgets.CustomEditText;
import com.cydavo.cacagoo.widget.StatusBarTintHelper;
import com.cydavo.cacagoo.widget.ViewUtils;
import com.cydavo.util.ToastUtils;

/**
 * 忘记,重设密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, ResetPasswordView {
    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();

    private CustomEditText codeEdit;
    private CustomEditText passwordEdit;
    private CustomEditText confirmPasswordEdit;
    private Button saveButton;
    private String email;

    /**
     * Uses saveButton and the three edit fields, so initData must already have bound them, or
     * these calls throw NullPointerException.
     */
    @Override
    protected void loadExtras() {
        // 保存密码
        saveButton.setOnClickListener(this);
        // 返回登录页面
        findViewById(R.id.btn_goto_login).setOnClickListener(this);
        addTextWatchers();

        confirmPasswordEdit.setOnEditorActionListener(new ForgetPasswordEditorListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_goto_login:
                finish();
                break;
            case R.id.btn_save:
                submitNewPassword();
                break;
        }
    }


    /**
     * Reads the cached strings, not the edit fields. With codeText "1234", passwordText "" and
     * confirmText "abc", the button stays disabled.
     */
    final void updateSaveButtonState() {
        if (codeText.length() > 0
                && passwordText.length() > 0
                && confirmText.length() > 0) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Checks run in this order: code, password, confirmation, match. The first failure focuses
     * that field, shows a toast and returns without sending a request. Only emptiness and exact
     * equality are tested here, so "abc" and "abd" fail as a mismatch.
     */
    final void submitNewPassword() {
        String code = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();

        if (TextUtils.isEmpty(code)) {
            codeEdit.requestFocus();
            ToastUtils.showToast(getString(R.string.verification_code_empty));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            passwordEdit.requestFocus();
            ToastUtils.showToast(getString(R.string.enter_6_20_digit_password));
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordEdit.requestFocus();
            ToastUtils.showToast(getString(R.string.confirmpassword_invalid));
            return;
        }

        if (!password.equals(confirmPassword)) {
            confirmPasswordEdit.requestFocus();
            ToastUtils.showToast(getString(R.string.two_password_do_not_match));
            return;
        }

        // this is passed as the ResetPasswordView callback; showResetResult dismisses the progress
        // shown on the next line.
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(this);
        showProgress();
        resetPasswordRequest.resetPassword(email, password, code);
    }

    /**
     * 更新状态结果
     *
     * @param ret 1 表示成功
     * @param msg 返回消息
     */
    @Override
    public void showResetResult(int ret, String msg) {
        dismissProgress();
        // Only ret 1 counts as success. Any other code, together with the server message, is
        // turned into text by AppUtils.getNetworkErrorMessage.
        if (ret == 1) {
            finish();
            ToastUtils.showToast(R.string.tip_password_changed);
        } else {
            String errorMsg = AppUtils.getNetworkErrorMessage(this, ret, msg);
            ToastUtils.showToast(errorMsg);
        }
    }

    /**
     * Created during construction on the main thread; onResume uses it for the delayed keyboard
     * runnable.
     */
    private Handler handler = new Handler();

    /**
     * Set the view according to the keyboard size
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    protected void setupTitleBar(String pageTitle) {
        // Translucent bars and a light status bar with a black tint are applied only on API 21 and
        // above; older releases keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            StatusBarTintHelper statusBarHelper = new StatusBarTintHelper(this);
            statusBarHelper.setLightStatusBar(true);
            statusBarHelper.setTintResource(R.color.black);
        }

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(pageTitle);
        findViewById(R.id.img_back).setOnClickListener(new ForgetPasswordCloseListener(this));
    }

    FrameLayout backgroundLayout;
    ScrollView scrollView;
    LinearLayout buttonLayout;

    protected void bindLayoutViews() {
        ViewUtils.setFullScreen(this);
        backgroundLayout = (FrameLayout) findViewById(R.id.frg_bg);

        RelativeLayout blankLayout = (RelativeLayout) findViewById(R.id.rl_blank);
        blankLayout.setOnClickListener(new ForgetPasswordBlankClickListener(this));

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();

        if (backgroundLayout != null) {
            // removeOnGlobalLayoutListener exists only from API 16, so releases up to and
            // including API 16 use the deprecated name, which still works there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                backgroundLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                backgroundLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // backgroundLayout is null until bindLayoutViews runs, and the listener is skipped in that
        // case. Adding here and removing in onPause keeps it registered once per visible period.
        if (backgroundLayout != null) {
            backgroundLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // Delayed by 150 ms after resume, on the shared handler.
        handler.postDelayed(new ForgetPasswordKeyboardRunnable(this), 150);
    }

    protected void scrollInputIntoView(final View container, final View content) {
        // Posting makes ScrollToBottomRunnable run after the current message finishes, not inside
        // the caller.
        new Handler().post(new ScrollToBottomRunnable(this, container, content));
    }

    protected void addTextWatchers() {
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmTextWatcher(this));
    }


    int initialBottom = Integer.MIN_VALUE;

    /**
     * These start empty, so updateSaveButtonState keeps the button disabled until all three hold
     * text.
     */
    String codeText = "";
    String passwordText = "";
    String confirmText = "";


    @Override
    public void initViews() {
        setContentView(R.layout.activity_forgetpassword);
    }

    @Override
    protected void initData() {
        setupTitleBar(getString(R.string.forgot_password_title));
        codeEdit = (CustomEditText) findViewById(R.id.et_verification_code);
        passwordEdit = (CustomEditText) findViewById(R.id.et_password);
        confirmPasswordEdit = (CustomEditText) findViewById(R.id.et_Confirm_password);
        saveButton = (Button) findViewById(R.id.btn_save);
        bindLayoutViews();
    }

    @Override
    public void initListeners() {
        ViewUtils.setupWindow(this);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when no "email" extra was sent, and that value is passed
            // unchanged to resetPassword.
            email = intent.getStringExtra("email");
        }
    }
}
