/*
 * Abstract base for login screens that places each subclass layout inside a shared frame with a
 * title bar, bottom buttons and a third-party login row, and drives every sign-in route.
 * LoginPresenter is created when the layout is set; it fetches the third-party list and answers
 * through showThirdPartyList, showLoginResult and showThirdLoginResult. Google sign-in goes
 * through a permission check, an account chooser and an auth token request. WeChat, QQ and Weibo
 * use their auth helpers, and other providers open a browser page whose result returns in
 * onActivityResult. A layout listener added in onResume and removed in onPause tracks the soft
 * keyboard.
 */
package com.cydavo.cacagoo.login;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.account.LoginPresenter;
import com.cydavo.cacagoo.account.view.LoginView;
import com.cydavo.cacagoo.activities.BrowserActivity;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.activities.adapter.AccountAdapter;
import com.cydavo.cacagoo.activities.adapter.ThirdLoginAdapter;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.image.ImageLoader;
import com.cydavo.cacagoo.entities.AccountEntity;
import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.cacagoo.entities.ThirdInterfaceEntity;
import com.cydavo.cacagoo.fragments.ListDialogFragment;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.cacagoo.widget.StatusBarTintHelper;
import com.cydavo.cacagoo.widget.ViewUtils;
import com.cydavo.auth.AuthManager;
import com.cydavo.auth.QqAuthCallback;
import com.cydavo.auth.WeChatAuth;
import com.cydavo.auth.WeChatAuthCallback;
import com.cydavo.auth.WeiboAuth;
import com.cydavo.auth.WeiboAuthCallback;
import com.cydavo.ttcom.view.base.ActivityStack;
import com.cydavo.ttcom.view.manager.FullyGridLayoutManager;
import com.cydavo.util.CollectionUtils;
import com.cydavo.util.SpUtils;
import com.cydavo.util.ToastUtils;
import com.cydavo.logging.LogUtil;
import com.tracker.account.AccountTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseLoginActivity extends BaseActivity implements LoginView {

    private final static String tag = BaseLoginActivity.class.getSimpleName();

    /**
     * Integer.MIN_VALUE means not yet measured; LayoutChangeListener stores the first visible
     * bottom of backgroundFrame here and treats any later, smaller bottom as the keyboard being
     * up.
     */
    int initialBottom;
    FrameLayout backgroundFrame;
    protected Button leftButton;
    protected Button rightButton;
    ScrollView scrollView;
    /**
     * Read by updateLoginButton; both start empty, and bindInputWatchers seeds userName with its
     * string argument.
     */
    String userName;
    String password;
    private TextView titleView;
    private ImageView backButton;
    private Handler handler;
    LinearLayout otherLoginLayout;
    private LinearLayout otherLoginIconsLayout;
    private FrameLayout contentFrame;
    /**
     * Holds the device's Google accounts followed by one extra entry of type "addType";
     * AccountPickerListener indexes it by tapped position.
     */
    ArrayList<Account> accountList;
    /**
     * Snapshot taken in startGoogleLogin; AddAccountCallback compares its length with a fresh
     * query to tell whether an account was added.
     */
    Account[] googleAccounts;
    /**
     * With 0, each third-party entry is tagged with language "other"; with 1, "zh"; any other
     * value leaves entries as received.
     */
    private int languageMode;
    /**
     * Holds the Google entry across the permission request so that onRequestPermissionsResult can
     * resume with it.
     */
    private ThirdInterfaceEntity pendingEntity;
    private WeChatAuth wechatHelper;
    private AuthManager qqHelper;
    private WeiboAuth weiboHelper;
    /**
     * Set by every onActivityResult; DelayedResumeRunnable clears it and skips one keyboard
     * toggle, so returning from another screen does not pop up the keyboard.
     */
    boolean activityResultPending;
    protected boolean fromOtherScreen;
    protected AccountEntity accountEntity;
    protected LoginPresenter presenter;
    /**
     * A single instance, so the listener removed in onPause is the same object that was added in
     * onResume.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);

    public BaseLoginActivity() {
        initialBottom = Integer.MIN_VALUE;
        userName = "";
        password = "";
        handler = new Handler();
        accountList = new ArrayList<>();
        languageMode = 0;
        accountEntity = new AccountEntity();
        fromOtherScreen = false;

    }



    @Override
    protected void loadExtras() {

    }

    /**
     * Routes returning results by request code: 1 is the browser page opened by
     * openThirdLoginPage, 11101 goes to the Tencent SDK for QQ, and every other code goes to the
     * Weibo SSO handler.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LogUtil.info("onActivityResult", requestCode + "===" + requestCode + "--data" + data);
        activityResultPending = true;
        if (requestCode == 1)//社交账户登录的回调
        {
            LogUtil.debug(tag, "resultCode = " + resultCode);
            // On RESULT_OK the page returns an "email" extra, which is stored as the account uuid
            // before user info is fetched. Result code 1000 carries an "error_msg" extra that is
            // shown as a toast, and other result codes do nothing.
            if (resultCode == Activity.RESULT_OK) {
                final String email = data.getStringExtra("email");
                accountEntity.setUuid(email);
                AppSettings.getInstance().setAccount(accountEntity);
                presenter.fetchUserInfo();
            } else if (resultCode == 1000) {
                String message = data.getStringExtra("error_msg");
                ToastUtils.showToast(message);
            }
        } else if (requestCode == 11101) {//QQ登录
            // A null QQ helper means QQ login was not started here, so the result is dropped
            // without calling super.
            if (qqHelper == null) {
                return;
            }
            Tencent.onActivityResultData(requestCode, resultCode, data, qqHelper.getQqListener());
            super.onActivityResult(requestCode, resultCode, data);


        } else {//微博登录

            // The helper and its SSO handler may each be absent; in that case the result is
            // ignored.
            if (weiboHelper != null) {
                final SsoHandler ssoHandler = weiboHelper.getSsoHandler();
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            }


        }
    }

    /**
     * Unregisters the shared WeChat helper and detaches this view from the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeChatAuth.getInstance(this).unregister();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Hides the keyboard and removes the layout listener added in onResume; backgroundFrame is
     * still null if setContentView never ran.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
        if (backgroundFrame != null) {
            //低版本使用已废弃的 removeGlobalOnLayoutListener
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                backgroundFrame.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                backgroundFrame.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    /**
     * Request code 11 is the GET_ACCOUNTS request made in onThirdLoginClick; when this branch
     * continues, Google login resumes with pendingEntity. Other codes only reach super.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 11) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startGoogleLogin(pendingEntity);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Re-registers the keyboard layout listener. After 150 ms, DelayedResumeRunnable either
     * toggles the keyboard or consumes activityResultPending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (backgroundFrame != null) {
            backgroundFrame.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        handler.postDelayed(new DelayedResumeRunnable(this), 150L);
    }

    /**
     * Places the subclass layout inside activity_base_login instead of replacing it. initLayout
     * must run first because it assigns contentFrame. The inflated layout needs R.id.rl_blank,
     * because its click listener is set without a null check.
     */
    @Override
    public void setContentView(int layoutResID) {
        initLayout();
        final View view = getLayoutInflater().inflate(layoutResID, null);
        contentFrame.removeAllViews();
        contentFrame.addView(view);
        ViewUtils.setupWindow(this);
        bindViews(view);
        initNetworkTip();
    }

    private void bindViews(final View view) {
        scrollView = view.findViewById(R.id.scrollView);
        RelativeLayout blankLayout = view.findViewById(R.id.rl_blank);
        blankLayout.setOnClickListener(new BlankClickListener(this));
    }

    /**
     * Posting defers the scroll until after the current layout pass, when the measured heights it
     * reads are up to date.
     */
    protected void scrollToVisible(final View layout, final View backgroundView) {
        new Handler().post(new ScrollToInputRunnable(this, layout, backgroundView));
    }

    protected void bindInputWatchers(final EditText usernameText, final EditText passwordText, final String str) {
        userName = str;
        usernameText.addTextChangedListener(new UserNameTextWatcher(this));
        passwordText.addTextChangedListener(new PasswordInputWatcher(this));
    }

    /**
     * The button is enabled only when both userName and password are non-empty; for example, "a"
     * with "" leaves it disabled.
     */
    void updateLoginButton(final Button loginButton) {
        if (userName.length() > 0 && password.length() > 0) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Dispatches on the exact, case-sensitive entity name, and names that match nothing do
     * nothing. Google needs GET_ACCOUNTS: on Android M and later without it, the request goes out
     * with code 11 and the flow continues in onRequestPermissionsResult. Below M it goes straight
     * to startGoogleLogin.
     */
    public void onThirdLoginClick(final ThirdInterfaceEntity entity) {
        final String name = entity.getName();
        LogUtil.error("SSS", "Name:" + name);
        if (name.equals("google")) {
            pendingEntity = entity;
            final int permission = ActivityCompat.checkSelfPermission(this.getHostContext(), Manifest.permission.GET_ACCOUNTS);
            if (permission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 11);
            } else {
                startGoogleLogin(pendingEntity);
            }

        } else if (name.equals("facebook"))
        {
            {
                openThirdLoginPage(entity);
            }
        } else if (name.equals("wechat")) {
            //微信
            loginWithWechat();

        } else if (name.equals("QQ")) {
            // QQ登录
            loginWithQq();
        } else if (name.equals("weibo")) {
            // 微博
            loginWithWeibo();
        }
    }

    /**
     * Progress stays up until WechatLoginCallback reports back; the shared WeChat instance is
     * registered here and unregistered in onDestroy.
     */
    private void loginWithWechat() {
        LogUtil.info("wechatLogin", "微信登录");
        showProgress();
        wechatHelper = WeChatAuth.getInstance(this);
        wechatHelper.register("YOUR_WECHAT_APP_ID");
        wechatHelper.setCallback(wechatListener);
        wechatHelper.sendAuthRequest();
    }

    WeChatAuthCallback wechatListener=new WechatLoginCallback(this);

    /**
     * Results reach qqListener; the SDK's activity result with code 11101 is forwarded in
     * onActivityResult through qqHelper's listener.
     */
    private void loginWithQq() {
        showProgress();
        qqHelper = AuthManager.getInstance();
        qqHelper.setCallback(qqListener);
        qqHelper.login(this,"YOUR_QQ_APP_ID", "get_user_info,get_simple_userinfo,get_user_profile");

    }

    QqAuthCallback qqListener=new QqLoginCallback(this);

    /**
     * Weibo's SSO result comes back through the last branch of onActivityResult to this helper's
     * handler, and from there to weiboListener.
     */
    private void loginWithWeibo() {
        showProgress();
        weiboHelper = WeiboAuth.getInstance(this);
        weiboHelper.setCallback(weiboListener);
        weiboHelper.authorize(this,"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email");
    }

    WeiboAuthCallback weiboListener=new WeiboLoginCallback(this);

    /**
     * A null or empty URL does nothing. Otherwise the page opens with the entity name as its title
     * and answers with request code 1, which onActivityResult handles.
     */
    public void openThirdLoginPage(final ThirdInterfaceEntity thirdEntity) {
        final String url = thirdEntity.getUrl();
        if (!TextUtils.isEmpty(url)) {
            final Bundle bundle = new Bundle();
            bundle.putString("title", thirdEntity.getName());
            bundle.putString("url", url);
            final Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Rebuilds accountList from the device's "com.google" accounts and appends an "add another
     * user" entry of type "addType". For example, two accounts give three entries: positions 0 and
     * 1 are real and position 2 is the add entry. With no accounts the chooser is skipped and the
     * entity's web page opens instead.
     */
    private void startGoogleLogin(final ThirdInterfaceEntity entity) {
        final AccountManager manager = AccountManager.get(this.getHostContext());
        googleAccounts = manager.getAccountsByType("com.google");
        accountList.clear();
        Collections.addAll(accountList, googleAccounts);
        final Account account = new Account(this.getResString(R.string.add_another_user), "addType");
        accountList.add(account);
        if (googleAccounts.length > 0) {
            showAccountChooser();
        } else {
            openThirdLoginPage(entity);
        }
    }

    private void initLayout() {
        super.setContentView(R.layout.activity_base_login);
        initBaseViews();
    }

    public void setBackClickListener(final View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    /**
     * From Lollipop on, the status and navigation bars become translucent and a black tint sits
     * under the status bar. The title and back views may be absent, so their setters check for
     * null.
     */
    protected void initTitleBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            StatusBarTintHelper statusBarHelper = new StatusBarTintHelper(this);
            statusBarHelper.setTintEnabled(true);
            statusBarHelper.setTintResource(R.color.black);
        }
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.backButton = (ImageView) this.findViewById(R.id.img_back);
    }

    public void setTitleText(final String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The presenter is created and attached before fetchThirdPartyList is called; the reply
     * arrives in showThirdPartyList.
     */
    private void initBaseViews() {
        initTitleBar();
        backgroundFrame = (FrameLayout) this.findViewById(R.id.frg_bg);
        this.contentFrame = (FrameLayout) this.findViewById(R.id.contentView);
        this.leftButton = (Button) this.findViewById(R.id.btn_goto_left);
        this.rightButton = (Button) this.findViewById(R.id.btn_goto_right);
        this.otherLoginLayout = (LinearLayout) this.findViewById(R.id.ll_other);
        this.otherLoginIconsLayout = (LinearLayout) this.findViewById(R.id.ll_other_login);
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
        presenter.fetchThirdPartyList(this);

    }

    /**
     * Shows the accounts in a dialog with a centered title; taps go to AccountPickerListener,
     * which needs this dialog in order to dismiss it.
     */
    private void showAccountChooser() {
        final ListDialogFragment dialog = new ListDialogFragment();
        dialog.setTitleGravity(Gravity.CENTER);
        dialog.setTitle(this.getResString(R.string.manage_users));
        dialog.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        final AccountAdapter adapter = new AccountAdapter(this, accountList);
        dialog.setAdapter(adapter);
        dialog.show(this.getFragmentManager(), "google+");
        adapter.setOnItemClickListener(new AccountPickerListener(this, dialog));
    }

    /**
     * The token type is "oauth2:" followed by three space-separated scope URLs, and the result
     * arrives on AuthTokenCallback.
     */
    void loginWithGoogleAccount(final Account account) {
        String scopes = "oauth2:";
        scopes += " https://www.googleapis.com/auth/userinfo.profile";
        scopes += " https://www.googleapis.com/auth/userinfo.email";
        scopes += " https://www.googleapis.com/auth/plus.login";
        AccountManager.get(this.getHostContext()).getAuthToken(account, scopes, null, this, new AuthTokenCallback(this), null);
    }

    /**
     * Both ret 1 and ret -13 count as success. A null data keeps the account and uuid already in
     * accountEntity. The email is saved to preferences only when non-empty, while
     * AccountTracker.onLogin runs either way. Any other ret shows a network error message.
     */
    @Override
    public void showLoginResult(final int ret, final LoginResponseEntity data, final String msg) {
        Log.i("onLoginComplete", "onLoginComplete:" + data + ":ret" + ret + "==msg" + msg);
        dismissProgress();
        if (ret == 1 || ret == -13) {
            if (null != data) {
                accountEntity.setAccount(data.getAccount());
                accountEntity.setUuid(data.getUuid());
            }
            AppSettings.getInstance().setAccount(accountEntity);
            AppSettings.getInstance().setLoggedIn(true);
            String email = accountEntity.getEmail();
            if (!TextUtils.isEmpty(email)) {
                SpUtils.putString(this, "settings", "email_of_login", email);
            }
            AccountTracker.onLogin(email);
            // When opened from another screen, the activity just finishes back to it. Otherwise it
            // switches to landscape, finishes ActivityStack's oldest screens up to RegisterActivity
            // and opens the main screen.
            if (!fromOtherScreen) {
                AppUtils.setLandscape(this);
                ActivityStack.getInstance().finishOldestUntil(RegisterActivity.class);
                this.openActivity(MainAdasActivity.class, null);
            }
            this.finish();
        } else {
            ToastUtils.showToast(AppUtils.getNetworkErrorMessage(this, ret, msg));
        }
    }

    /**
     * On ret 1 the msg string is the uuid; it is stored and user info is fetched. Progress is
     * dismissed first in both cases.
     */
    @Override
    public void showThirdLoginResult(final int ret, final String msg) {
        final boolean succeeded = ret == 1;
        this.dismissProgress();
        if (succeeded) {
            accountEntity.setUuid(msg);
            AppSettings.getInstance().setAccount(accountEntity);
            presenter.fetchUserInfo();
        } else {
            ToastUtils.showToast(AppUtils.getNetworkErrorMessage(this, ret, msg));
        }
    }

    /**
     * Only ret 1 with a non-empty list updates the icons; otherwise the row stays as it was.
     */
    @Override
    public void showThirdPartyList(final int ret, final List<ThirdInterfaceEntity> data) {
        LogUtil.debug(tag, "onGetThirdInterfacesComplete ret = " + ret + ", " + data);
        if (ret == 1) {
            if (!CollectionUtils.isEmpty(data)) {
                for (final ThirdInterfaceEntity item : data) {
                    if (languageMode == 0) {
                        item.setLanguage("other");
                    } else if (languageMode == 1) {
                        item.setLanguage("zh");
                    }
                }
                showThirdLoginIcons(data);
            }
        }
    }

    /**
     * Fills up to three slots of otherLoginIconsLayout, each a LinearLayout whose first child is
     * the image. With more than three entries, the third slot becomes a "more" button that opens
     * the full list. For example, five entries show icons for entries 0 and 1 plus "more", while
     * exactly three entries show all three icons. Unused slots keep their layout visibility.
     */
    private void showThirdLoginIcons(final List<ThirdInterfaceEntity> data) {
        int length = data.size();
        for (int i = 0; i < length && i < 3; ++i) {
            final ThirdInterfaceEntity item = data.get(i);
            final String iconUrl = "http://app.vendor.example".concat(item.getImg());
            final LinearLayout itemLayout = (LinearLayout) otherLoginIconsLayout.getChildAt(i);
            final SimpleDraweeView itemImage = (SimpleDraweeView) itemLayout.getChildAt(0);
            itemLayout.setVisibility(View.VISIBLE);
            if (i == 2 && length > 3) {
                itemImage.setImageResource(R.mipmap.more);
                itemImage.setOnClickListener(new ListClickListener(this, data));
            } else {
                ImageLoader.getInstance().loadImage(itemImage, iconUrl);
                itemImage.setOnClickListener(new ThirdLoginClickListener(this, item));
            }
        }
    }

    /**
     * Lists every entry in a three-column grid inside a focusable popup anchored at the bottom.
     * The empty BitmapDrawable background lets outside touches dismiss it on older platforms, and
     * the cancel icon dismisses it through DismissPopupClickListener.
     */
    void showThirdLoginPopup(final List<ThirdInterfaceEntity> data) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View layout = inflater.inflate(R.layout.popup_other_login, null);
        final RecyclerView thirdPartyRecyclerView = layout.findViewById(R.id.recycler_view);
        final ImageView cancelButton = layout.findViewById(R.id.iv_cancel);
        thirdPartyRecyclerView.setHasFixedSize(true);
        final FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3);
        thirdPartyRecyclerView.setLayoutManager(layoutManager);
        final ThirdLoginAdapter adapter = new ThirdLoginAdapter(this, data);
        thirdPartyRecyclerView.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(otherLoginIconsLayout, Gravity.BOTTOM, 0, 0);
        cancelButton.setOnClickListener(new DismissPopupClickListener(this, popupWindow));
    }
}
