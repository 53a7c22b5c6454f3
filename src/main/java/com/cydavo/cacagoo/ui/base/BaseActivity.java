/*
 * Abstract base activity that wires a shared toolbar, a network-status banner, a loading dialog
 * and keyboard helpers onto a subclass's layout. onCreate registers a NetworkReceiver for
 * connectivity changes. onDestroy unregisters it and calls HttpClient.cancelAll with the
 * activity's token. The receiver acts only after initNetworkTip has enabled the banner; it then
 * calls updateNetworkState and shows or hides the banner based on networkState. The toolbar
 * setters and setTitle write to views that initToolbar looks up, so subclasses must call
 * initToolbar after setting their content view, and before that those calls do nothing. The stored
 * language is applied again on resume and on configuration changes.
 */
package com.cydavo.cacagoo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.widget.LoadingDialog;
import com.cydavo.cacagoo.widget.StatusBarTintHelper;
import com.cydavo.http.HttpClient;
import com.cydavo.ttcom.view.base.ManagedActivity;

public abstract class BaseActivity extends ManagedActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Toolbar views stay null until initToolbar finds them, and every setter below checks for
     * null, so calls made earlier are silently ignored.
     */
    protected TextView titleText;
    protected TextView leftText;
    protected TextView rightText;
    protected ImageView leftImage;
    protected ImageView rightImage;
    protected View leftLayout;
    protected View rightLayout;
    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    /**
     * NetworkReceiver reads this as a gate: it is true only from initNetworkTip until onDestroy,
     * so broadcasts outside that window change nothing.
     */
    boolean networkTipEnabled = false;
    private NetworkReceiver networkReceiver;
    /**
     * Package-private so NetworkReceiver and HideNetworkTipListener can reach the banner views
     * directly.
     */
    LinearLayout networkTipLayout;
    TextView networkTipText;
    private GooApplication app;
    /**
     * Starts at 0, the no-network value, and changes only when a connectivity broadcast is
     * handled.
     */
    int networkState;
    /**
     * Created lazily by showProgress and then reused for the rest of the activity's life.
     */
    private LoadingDialog progressDialog;

    // networkState: 0 = no network, 1 = connected, 2 = connected to a "YHAP" Wi-Fi
    void updateNetworkState(Context context, Intent intent) {
        // Intents other than connectivity changes leave networkState untouched.
        if(intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = conMan.getActiveNetworkInfo();
            if(activeNetInfo != null && activeNetInfo.isAvailable()) {
                // Wi-Fi info is read even when the active network is not Wi-Fi; only an SSID
                // containing the marker text gives 2, and any other available connection gives 1.
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if(wifiInfo != null && wifiInfo.getSSID().contains("YHAP")) {
                    this.networkState = 2;
                } else {
                    this.networkState = 1;
                }
            } else {
                this.networkState = 0;
            }
        }

    }

    void setNetworkTipHidden(boolean hidden) {
        if(this.networkTipLayout != null) {
            if(hidden) {
                this.networkTipLayout.setVisibility(View.GONE);
            } else {
                this.networkTipLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void registerNetworkReceiver() {
        this.app = GooApplication.getInstance();
        // Runs once per activity from onCreate; CONNECTIVITY_ACTION is a sticky broadcast, so
        // registering also hands the receiver the current state.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.networkReceiver = new NetworkReceiver(this);
        this.registerReceiver(this.networkReceiver, filter);
    }

    public void dismissProgress() {
        // Does nothing when showProgress never built the dialog or the dialog is not showing.
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Attaches to the left container found by initToolbar rather than to its text or image view.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if(this.leftLayout != null) {
            this.leftLayout.setOnClickListener(listener);
        }

    }

    public void setRightClickListener(View.OnClickListener listener) {
        if(this.rightLayout != null) {
            this.rightLayout.setOnClickListener(listener);
        }

    }

    /**
     * Setting the image also makes the view visible; the other three toolbar content setters do
     * the same.
     */
    public void setRightImage(int resId) {
        if(this.rightImage != null) {
            this.rightImage.setImageResource(resId);
            this.rightImage.setVisibility(View.VISIBLE);
        }

    }

    public void setLeftImage(int resId) {
        if(this.leftImage != null) {
            this.leftImage.setImageResource(resId);
            this.leftImage.setVisibility(View.VISIBLE);
        }

    }

    public void setLeftText(int resId) {
        if(this.leftText != null) {
            this.leftText.setText(resId);
            this.leftText.setVisibility(View.VISIBLE);
        }

    }

    public void setRightText(int resId) {
        if(this.rightText != null) {
            this.rightText.setText(resId);
            this.rightText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the stored language again, as onResume does, so the language chosen in settings
        // is kept after the configuration change.
        AppUtils.setLanguage(this, AppSettings.getInstance().getLanguageId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        // HttpClient.cancelAll is called with this activity's token; a null or empty token skips
        // the call.
        String token = this.getToken();
        if(!TextUtils.isEmpty(token)) {
            HttpClient.getInstance().cancelAll(token);
        }

        this.networkTipEnabled = false;
        // Unregistering a receiver that was never registered throws, so this relies on onCreate
        // having run registerNetworkReceiver.
        this.unregisterReceiver(this.networkReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.b.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.b.b_2.b(this);
        // The language is applied again each time the activity comes back to the foreground.
        AppUtils.setLanguage(this, AppSettings.getInstance().getLanguageId());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void removeFocus(View view) {
        com.cydavo.util.AppUtils.setFocusable(view);
    }

    /**
     * Call this after the content view is set. The layout must contain tv_toolbar_network_tip and
     * iv_toolbar_network_close, because both lookups are dereferenced at once; only the banner
     * layout itself may be absent.
     */
    public void initNetworkTip() {
        this.networkTipEnabled = true;
        this.networkTipLayout = (LinearLayout)this.findViewById(R.id.ll_network_tip);
        this.networkTipText = (TextView)this.findViewById(R.id.tv_toolbar_network_tip);
        this.networkTipText.setOnClickListener(new NetworkTipClickListener(this));
        this.findViewById(R.id.iv_toolbar_network_close).setOnClickListener(new HideNetworkTipListener(this));
    }

    /**
     * Both setTitle overloads write to the toolbar's text view instead of the framework title, and
     * are ignored before initToolbar.
     */
    @Override
    public void setTitle(int titleId) {
        if(this.titleText != null) {
            this.titleText.setText(this.getText(titleId));
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        if(this.titleText != null) {
            this.titleText.setText(title);
        }

    }

    @Override
    public Context getHostContext() {
        return super.getHostContext();
    }

    public void hideKeyboard() {
        // peekDecorView returns null if the window has no decor yet, and that value is passed on
        // as it is.
        View view = this.getWindow().peekDecorView();
        com.cydavo.util.AppUtils.hideKeyboard(this.getHostContext(), view);
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses flag 0 for showing and HIDE_IMPLICIT_ONLY for hiding: the keyboard is shown if
        // hidden, and hidden only if it was shown implicitly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public final void initToolbar() {
        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        // A layout without R.id.toolbar is a usage error, reported by an exception before any
        // other lookup.
        if(this.toolbar == null) {
            throw new IllegalStateException("please add toolbar to xml!");
        } else {
            this.setSupportActionBar(this.toolbar);
            // The action bar's own title is hidden so that tv_toolbar_title is the only title
            // shown.
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.titleText = (TextView)this.findViewById(R.id.tv_toolbar_title);
            this.leftText = (TextView)this.findViewById(R.id.tv_toolbar_left);
            this.rightText = (TextView)this.findViewById(R.id.tv_toolbar_right);
            this.leftImage = (ImageView)this.findViewById(R.id.iv_toolbar_left);
            this.rightImage = (ImageView)this.findViewById(R.id.iv_toolbar_right);
            this.leftLayout = this.findViewById(R.id.ll_left);
            this.rightLayout = this.findViewById(R.id.ll_right);
            this.appBarLayout = (AppBarLayout)this.findViewById(R.id.base_app_bar);
            if(this.appBarLayout != null) {
                // Below API 21 the app bar's padding is cleared; from 21 on, the status bar is
                // made translucent so the window draws behind it, and the padding is kept.
                if(Build.VERSION.SDK_INT < 21) {
                    this.appBarLayout.setPadding(0, 0, 0, 0);
                } else {
                    Window window = this.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    window.setAttributes(attributes);
                }
            }

        }
    }

    public void setLeftBackListener() {
        if(this.leftLayout != null) {
            // A click anywhere on the left area finishes the activity, acting as a back button.
            this.leftLayout.setOnClickListener(new FinishClickListener(this));
        }

    }

    protected void setTransparentStatusBar() {
        // Does nothing below API 21; from 21 on it makes the status and navigation bars
        // translucent and has StatusBarTintHelper tint with R.color.black_2a3142.
        if(Build.VERSION.SDK_INT >= 21) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
            tintManager.setTintEnabled(true);
            tintManager.setTintResource(R.color.black_2a3142);
        }

    }

    public void showProgress() {
        // The dialog is built once and cannot be cancelled by touching outside it; a call while it
        // is already showing does nothing, so repeated calls need only one dismissProgress.
        if(this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this, R.layout.dialog_progress_layout);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }

        if(!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

    }
}
